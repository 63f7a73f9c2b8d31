/*
 * Supplies a RecyclerView with one row per DeviceModel, each inflated from device_list_item. The
 * list starts empty, so no rows show until setList swaps in a list and redraws all rows.
 */
package hu.garvibex.fenceguard.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.models.DeviceModel

class DeviceListAdapter(private val context: Context) : RecyclerView.Adapter<DeviceListAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var list = ArrayList<DeviceModel>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.device_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        TODO("not implemented")
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v){

    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setList(array: ArrayList<DeviceModel>){
        // The caller's list object is kept, not copied, so its later changes show only after
        // another notify.
        list = array
        notifyDataSetChanged()
    }
}
