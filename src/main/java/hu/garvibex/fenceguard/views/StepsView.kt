/*
 * Shows a three-step progress indicator: three numbered circles joined by two lines, inflated from
 * R.layout.steps into this ConstraintLayout. When XML attributes are given, init applies one
 * shared circle background to all three circles and then marks the selected step. Marking enlarges
 * the current circle and colours the lines leading to it, while earlier steps keep the selected
 * background at a smaller size. Without attributes nothing is styled or selected.
 */
package hu.garvibex.fenceguard.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.extensions.toPX
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource

class StepsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var stepOne: TextView? = null
    private var stepTwo: TextView? = null
    private var stepThree: TextView? = null
    private var stepLineTo2: LinearLayout? = null
    private var stepLineTo3: LinearLayout? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.steps, this, true)
        stepOne = findViewById<TextView>(R.id.step1)
        stepTwo = findViewById<TextView>(R.id.step2)
        stepThree = findViewById<TextView>(R.id.step3)
        stepLineTo2 = findViewById<LinearLayout>(R.id.stepTo2Line)
        stepLineTo3 = findViewById<LinearLayout>(R.id.stepTo3Line)

        attrs?.let {
            val displayValues = context.obtainStyledAttributes(attrs, R.styleable.StepsView, 0, 0)
            // Background resource (styleable index 3) and selected step (styleable index 1)
            val backgroundDrawable = resources.getDrawable(displayValues.getResourceId(R.styleable.StepsView_stepsBackground, R.drawable.circle_shape), context.theme)
            // stepSelected is read as a resource id and resolved with getInteger, so the attribute
            // must reference an integer resource; when it is absent, R.integer.zero is resolved
            // instead.
            val step = resources?.getInteger(displayValues.getResourceId(R.styleable.StepsView_stepSelected, R.integer.zero))
            // set background view
            stepOne?.backgroundDrawable = backgroundDrawable
            stepTwo?.backgroundDrawable = backgroundDrawable
            stepThree?.backgroundDrawable = backgroundDrawable

            // Set selected step view
            setSelectedStep(step!!)
            displayValues.recycle()
        }
    }

    /**
     * Values other than 1, 2 and 3 change nothing. For step 3 every view is first enlarged, then
     * steps 1 and 2 are shrunk back by setDefaultView; the later call wins for views in both
     * arrays, so the order matters.
     */
    private fun setSelectedStep(pos: Int) {
        when (pos) {
            1 -> {
                setSizes(arrayOf(stepOne!!))
            }
            2 -> {
                setSizes(arrayOf(stepTwo!!, stepLineTo2!!))
                setDefaultView(arrayOf(stepOne!!))
            }
            3 -> {
                setSizes(arrayOf(stepOne!!, stepTwo!!, stepThree!!, stepLineTo2!!, stepLineTo3!!))
                setDefaultView(arrayOf(stepOne!!, stepTwo!!))
            }
        }
    }

    private fun setSizes(views: Array<View>) {
        views.forEach {
            if (it is TextView) {
                // The cast requires the view's params to be ConstraintLayout.LayoutParams; any
                // other parent type throws ClassCastException.
                val params = it.layoutParams as LayoutParams
                it.backgroundResource = R.drawable.selected_step_circle
                params.width = 37.toPX()
                params.height = 37.toPX()
                it.layoutParams = params
                it.requestLayout()
            }
            // Lines only get the selected background, and their size stays as the layout defines
            // it.
            if (it is LinearLayout) {
                it.backgroundResource = R.drawable.selected_lines_file
            }
        }
    }

    private fun setDefaultView(view: Array<View>) {
        view.forEach {
            val params = it.layoutParams as LayoutParams
            // Completed steps keep the selected circle, but at 25 instead of 37, which sets them
            // apart from the current step.
            it.backgroundResource = R.drawable.selected_step_circle
            params.width = 25.toPX()
            params.height = 25.toPX()
            it.layoutParams = params
            it.requestLayout()
        }
    }

}
