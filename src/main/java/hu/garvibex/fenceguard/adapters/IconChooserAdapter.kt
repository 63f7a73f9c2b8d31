package hu.garvibex.fenceguard.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.ui.iconChooser.IconChooserViewModel

/**
 * Backs a RecyclerView whose row count is the size of a list of Int values, with each row inflated
 * from item_choose_icon. setList replaces that list and reloads every row. setDeviceModel only
 * stores a DeviceModel and sends no notify, so by itself it changes nothing on screen. The view
 * model is optional and defaults to null.
 */
class IconChooserAdapter(private val context: Context, private val viewModel: IconChooserViewModel? = null) : RecyclerView.Adapter<IconChooserAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var iconList = ArrayList<Int>()
    private var currentDeviceModel = DeviceModel()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_choose_icon, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setList(list: ArrayList<Int>) {
        // The list is kept by reference, not copied.
        this.iconList = list
        notifyDataSetChanged()
    }

    internal fun setDeviceModel(deviceModel: DeviceModel) {
        currentDeviceModel = deviceModel
    }

    override fun getItemCount() = iconList.size
}
