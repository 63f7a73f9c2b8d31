package hu.garvibex.fenceguard.adapters

import android.annotation.SuppressLint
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
import hu.garvibex.fenceguard.models.InputModel

/**
 * Shows one editable text field per InputModel and reports each accepted edit to the listener
 * given at construction. onBindViewHolder fills the field with the model's name and sets a hint
 * built from its index. It then attaches a fresh TextWatcher that caps input at 40 characters.
 * Non-empty names within the cap go to listener.onNewNameSave along with the bound position and
 * the model's index. The list starts empty, so setList must supply data before any row can bind.
 */
class InputRenameAdapter(private val context: Context, var listener: OnNewInputNameSave) :
    RecyclerView.Adapter<InputRenameAdapter.InputViewHolder>() {

    /**
     * Rows are inflated through this wrapper, so their views resolve attributes from
     * R.style.AppTheme instead of from the passed context's theme.
     */
    private val contextThemeWrapper = ContextThemeWrapper(context, R.style.AppTheme)

    private val inflater = LayoutInflater.from(contextThemeWrapper)
    private var dataList = ArrayList<InputModel>()

    inner class InputViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The non-null assertions make holder creation throw if item_output_rename lacks either
        // id.
        val etOutputName = view.findViewById<TextInputEditText>(R.id.outputNameEdit)!!
        val etOutputNameContainer = view.findViewById<TextInputLayout>(R.id.outputNameContainer)!!
        var watcher: TextWatcher? = null
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setList(list: ArrayList<InputModel>) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InputViewHolder {
        val view = inflater.inflate(R.layout.item_output_rename, parent, false)
        return InputViewHolder(view)
    }

    override fun onBindViewHolder(holder: InputViewHolder, position: Int) {
        val model = dataList[position]
        // The watcher of an earlier bind goes first, so setText and later edits reach only this one.
        holder.etOutputName.removeTextChangedListener(holder.watcher)
        holder.etOutputName.setText(model.name, TextView.BufferType.EDITABLE)
        Log.e("item ouput", model.toString())
        holder.etOutputNameContainer.hint = context.getString(R.string.input_item, model.index)
        // The watcher captures this bind's position and model, which is why it must be replaced on
        // every bind.
        holder.watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Null or empty text is never reported, so clearing the field sends nothing to
                    // the listener.
                    if (s.isNotEmpty()) {
                        // Example: pasting text to reach 43 characters nests three trimming
                        // setText calls, and the innermost call sees 40 characters and reports
                        // them to the listener.
                        if (s.length > 40) {
                            // Drop the last character; setText re-triggers this watcher until the limit is met
                            val newInput =
                                s.toString().substring(0, s.toString().length - 1)
                            holder.etOutputName.setText(newInput, TextView.BufferType.EDITABLE)
                            holder.etOutputName.setSelection(holder.etOutputName.length())

                            Toast.makeText(
                                context,
                                context.getString(R.string.input_too_long, 40),
                                Toast.LENGTH_SHORT
                            ).show()

                        } else {
                            listener.onNewNameSave(position, s.toString(), model.index)
                        }
                    }
                }
            }

        }.also { holder.etOutputName.addTextChangedListener(it) }
    }

    override fun getItemCount() = dataList.size

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Giving every position its own view type means a holder is only ever reused for that same
        // position.
        return position
    }

    interface OnNewInputNameSave {
        fun onNewNameSave(position: Int, newName: String, index: Int)
    }
}
