/*
 * Shows push settings as titled switches and reports them to an optional OnSelectedPushSettings
 * listener. Each bind resolves the title from a string resource and sets the switch without
 * triggering a listener. It then installs a listener that writes the new state onto the
 * PushSetting and reports a one-element list holding it. Binding also reports that list at once,
 * so the listener hears about each row as it is drawn, not only on toggles.
 */
package hu.garvibex.fenceguard.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.models.PushSetting

class PushSettingsAdapter(val context: Context, private var listener: OnSelectedPushSettings? = null): RecyclerView.Adapter<PushSettingsAdapter.PushSettingsViewHolder>() {
    private var pushSettingsList = ArrayList<PushSetting>()
    private val inflater = LayoutInflater.from(context)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushSettingsViewHolder {
        val view = inflater.inflate(R.layout.item_push_settings, parent, false)

        return PushSettingsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pushSettingsList.size
    }

    override fun onBindViewHolder(holder: PushSettingsViewHolder, position: Int) {
        val item = pushSettingsList[position]
        // For a name such as x, the title is the string resource fg_x if it exists, otherwise the
        // literal text fg_x.
        getFormattedStringRes(item.name) { nameStr, nameId ->
            if (nameStr == null && nameId != null) {
                holder.title.text = context.getString(nameId)
            } else {
                holder.title.text = nameStr
            }
        }
        // The previous row's listener is dropped first, so setting the state does not report it.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = item.isEnabled

        // Holds only this row's item, so each report covers one setting rather than the whole
        // list.
        val listItems = ArrayList<PushSetting>()
        listItems.add(item)

        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            if (listItems.contains(item)) {
                listItems.remove(item)
                // isEnabled is written on the same PushSetting object held in the list given to
                // setList, so that list reflects the change too.
                item.isEnabled = isChecked

                listItems.add(item)
            }

            Log.e("->", listItems.toString())
            listener?.onSelectedPushSettings(listItems)
        }

        listener?.onSelectedPushSettings(listItems)
    }

    internal fun setList(list: ArrayList<PushSetting>) {
        this.pushSettingsList = list
        notifyDataSetChanged()
    }

    // Passes the string resource id for "fg_<name>" if it exists, otherwise the raw key
    private fun getFormattedStringRes(name: String, completion: (String?, Int?) -> Unit) {
        // getIdentifier returns 0 when no resource matches, which selects the raw-text branch.
        if (context.resources.getIdentifier("fg_" + name, "string", context.packageName) != 0) {
            completion(null, context.resources.getIdentifier("fg_" + name, "string", context.packageName))
        } else {
            completion("fg_" + name, null)
        }
    }

    inner class PushSettingsViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val title = view.findViewById<TextView>(R.id.pushSettingsTitle)!!
        val switch = view.findViewById<SwitchCompat>(R.id.pushSettingsSwitch)!!
    }

    interface OnSelectedPushSettings {
        fun onSelectedPushSettings(selectedItems: ArrayList<PushSetting>)
    }
}
