/*
 * Shows notifications grouped under date headings, each row holding a nested list built from one
 * NotificationHelpModel. setList supplies the groups and setDeviceModel the device. Each bind
 * formats the group's date, sorts its notifications and hands a copy to a fresh
 * NotificationAdapter with the current device. setDeviceModel does not refresh rows that are
 * already drawn, so calling it before setList lets every child adapter get the device.
 */
package hu.garvibex.fenceguard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationHelpModel
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

class NotificationListAdapter(private val context: Context): RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder>() {
    private var notificationList = ArrayList<NotificationHelpModel>()
    private val inflater = LayoutInflater.from(context)
    /**
     * Stays null until setDeviceModel is called, and is passed on as it is when each row binds.
     */
    private var deviceModel: DeviceModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = inflater.inflate(R.layout.item_notification_date, parent, false)

        return NotificationViewHolder(view)
    }

    internal fun setDeviceModel(deviceModel: DeviceModel) {
        this.deviceModel = deviceModel
    }

    internal fun setList(list: ArrayList<NotificationHelpModel>) {
        this.notificationList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = notificationList[position]

        holder.date.text = getDateFromTS(item.date)

        // A new child adapter and layout manager are made on every bind, so a recycled row keeps
        // nothing from the group it showed before.
        val notificationAdapter = NotificationAdapter(context)
        // Newest notifications first
        Collections.sort(item.list, Comparator{ notif1, notif2 -> if (notif1.timestamp.toLong() > notif2.timestamp.toLong()) -1 else if (notif1.timestamp.toLong() < notif2.timestamp.toLong()) 1 else 0})
        // The sort above reorders item.list in place; the child adapter gets a copy of the sorted
        // list.
        notificationAdapter.setList(ArrayList(item.list))
        notificationAdapter.setDevice(deviceModel)

        holder.recyclerView.layoutManager = LinearLayoutManager(context)
        holder.recyclerView.adapter = notificationAdapter
    }

    // Accepts timestamps in seconds (10 digits) or milliseconds
    private fun getDateFromTS(ts: String): String {
        val formatter = SimpleDateFormat("yyyy MMM dd.", Locale.getDefault())
        // For example "1234567890" has 10 digits and becomes 1234567890000 ms, while a 13-digit
        // string is used unchanged; a non-numeric string makes toLong throw.
        return formatter.format(Date(if (ts.length == 10) ts.toLong() * 1000 else ts.toLong()))
    }

    inner class NotificationViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val date = view.findViewById<TextView>(R.id.notificationItemDateTitle)!!
        val recyclerView = view.findViewById<RecyclerView>(R.id.notificationItemRecyclerView)!!
    }
}
