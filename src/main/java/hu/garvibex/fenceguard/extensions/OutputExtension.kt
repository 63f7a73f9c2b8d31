/*
 * Keeps only partitions whose enabled flag is true; a null flag counts as disabled.
 */
package hu.garvibex.fenceguard.extensions

import com.garvibex.elapilibrary.models.ELPartitions

import java.util.ArrayList

fun ArrayList<ELPartitions>.isEnabledList(): List<ELPartitions> = this.filter { it.enabled ?: false }
