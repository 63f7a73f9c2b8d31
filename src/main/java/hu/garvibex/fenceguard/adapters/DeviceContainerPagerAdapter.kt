package hu.garvibex.fenceguard.adapters

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class DeviceContainerPagerAdapter(private val fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {

    private var fragmentList = ArrayList<Fragment>()
    override fun getItemCount() = fragmentList.size

    override fun createFragment(position: Int) = fragmentList[position]

    /**
     * Each page's id is its fragment's, so after a removal the other pages keep their ids and the
     * removed page's fragment is discarded.
     */
    override fun getItemId(position: Int): Long {
        return fragmentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long) = fragmentList.any { it.hashCode().toLong() == itemId }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setList(list: ArrayList<Fragment>) {
        // The caller's list is kept as is, not copied; changes made to it later appear only after
        // a notify call.
        this.fragmentList = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun removeItem(position: Int) {
        // The list shrinks before notifying, so itemCount already reflects the removal.
        fragmentList.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    internal fun refreshFragment(position: Int) {
        // Position must be within the list, or this throws IndexOutOfBoundsException.
        val fragment = fragmentList[position]

        // Detaching and re-attaching forces the fragment's view to be recreated
        fragmentActivity.supportFragmentManager.beginTransaction().apply {
            detach(fragment)
            attach(fragment)
            commit()
        }
    }
}
