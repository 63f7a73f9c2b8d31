/*
 * Lists outputs as editable name fields and reports accepted names to an OnNewOutputNameSave
 * listener. setList replaces the data and redraws. Each bind fills a row with the name and a hint
 * built from the output index. It then attaches a TextWatcher that enforces a 12-character limit
 * and forwards non-empty names. The holder keeps that watcher so the next bind can detach it
 * before new text is set.
 */
package hu.garvibex.fenceguard.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.models.OutputModel

class OutputRenameAdapter(val context: Context, var listener: OnNewOutputNameSave): RecyclerView.Adapter<OutputRenameAdapter.OutputViewHolder>() {
    private var dataList = ArrayList<OutputModel>()
    /**
     * Rows are inflated through this wrapper, so they use AppTheme styles whatever theme the given
     * context carries.
     */
    private var contextThemeWrapper = ContextThemeWrapper(context, R.style.AppTheme)
    private var inflater = LayoutInflater.from(contextThemeWrapper)

    internal fun setList(list: ArrayList<OutputModel>) {
        this.dataList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutputViewHolder {
        val view = inflater.inflate(R.layout.item_output_rename, parent, false)
        return OutputViewHolder(view)
    }

    override fun onBindViewHolder(holder: OutputViewHolder, position: Int) {
        val item = dataList[position]
        // The watcher of an earlier bind goes first, so setText and later edits reach only this one.
        holder.etOutputName.removeTextChangedListener(holder.watcher)
        // No watcher is attached at this point, so filling in the stored name is not reported as a
        // rename.
        holder.etOutputName.setText(item.name, TextView.BufferType.EDITABLE)
        Log.e("item ouput", item.toString())
        holder.etOutputNameContainer.hint = context.getString(R.string.output_item, item.index)
        holder.watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let { editable: Editable ->
                    // Names are limited to 12 characters; drop the last typed one
                    if (editable.isNotEmpty() && editable.length > 12) {
                        // Each setText below fires this watcher again, so a pasted 15-character
                        // name loses one character per pass (15, 14, 13) until 12 remain. That
                        // last pass reports the 12-character name, and a toast is shown on each
                        // pass that trims.
                        val text = s.toString().substring(0, s.toString().length - 1)
                        holder.etOutputName.setText(text, TextView.BufferType.EDITABLE)
                        holder.etOutputName.setSelection(holder.etOutputName.length())
                        Toast.makeText(
                            context,
                            context.getString(R.string.input_too_long, 12),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // An emptied field is never reported, so the listener keeps the last non-empty
                    // name.
                    if (editable.isNotEmpty()) {
                        // position is the value captured when this row was bound.
                        listener.onNewNameSave(position, s.toString(), item.index)
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.also { holder.etOutputName.addTextChangedListener(it) }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position
    }

    inner class OutputViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val etOutputName: TextInputEditText = view.findViewById(R.id.outputNameEdit)
        val etOutputNameContainer: TextInputLayout = view.findViewById(R.id.outputNameContainer)
        /**
         * Set by each bind and read by the next one to detach the old watcher.
         */
        var watcher: TextWatcher? = null
    }

    interface OnNewOutputNameSave {
        fun onNewNameSave(position: Int, newName: String, index: Int)
    }
}
