/*
 * Renders one text input row per ChAssessment, prefilled from dailyAssessment by assessment id,
 * with the item's name as hint and its unit beside the field. Each bind sets the input type from
 * item.type. It then attaches a new TextWatcher, after detaching the one the recycled holder
 * carried from its last bind. Every edit stores the text in fieldValueHashMap under the item id
 * and passes that whole map to the listener. The map holds only fields edited through these
 * watchers, not the prefilled values, unless the caller merges them.
 */
package com.solvilin.client.challenges.view.adapters

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.ChAssessment
import com.solvilin.client.challenges.view.callbacks.AssessmentValueListener
import com.solvilin.client.databinding.ChallengeAssessmentRowBinding

import java.util.ArrayList
import java.util.HashMap

class ChallengesAssessmentAdapter(
    var context: Context,
    private val assessmentArrayList: ArrayList<ChAssessment>,
    private var assessmentValueListener: AssessmentValueListener?,
    private val dailyAssessment: java.util.HashMap<String, String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "ChallengeAssessmentAdapter"
    }

    /**
     * Shared by every row's watcher and keyed by assessment id, so each row overwrites only its
     * own entry.
     */
    private var fieldValueHashMap: HashMap<String, String> = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(
            ChallengeAssessmentRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return assessmentArrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = assessmentArrayList[position]
        val childHolder = holder as ChildViewHolder
        val fieldType = item.type
        childHolder.textInputHintLayout.hint = item.name
        childHolder.textViewUnit.text = item.unit
        // Detaching before setText stops the old watcher from recording the prefill under the id
        // of the row this holder showed before. Because the new watcher is added after setText,
        // prefilling never reaches the listener.
        childHolder.textWatcher?.let { childHolder.textInputEditText.removeTextChangedListener(it) }
        // A missing id yields null here, which leaves the field empty.
        childHolder.textInputEditText.setText(dailyAssessment[item.id])

        // Only "Integer" and "Text" change the input type; any other value keeps whatever type the
        // view already had.
        when (fieldType) {
            "Integer" -> {
                childHolder.textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
            }
            "Text" -> {
                childHolder.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
        val watcher = object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The item is captured per bind, so the key follows the row currently shown.
                // Clearing the field stores an empty string rather than removing the key.
                fieldValueHashMap[item.id] = s.toString()
                // The same map instance is passed on every call, so a listener that keeps it sees
                // later edits too.
                assessmentValueListener?.onSelectedAssessment(fieldValueHashMap)
            }
        }
        childHolder.textWatcher = watcher
        childHolder.textInputEditText.addTextChangedListener(watcher)

    }

    inner class ChildViewHolder(challengeAssessmentRowBinding: ChallengeAssessmentRowBinding) :
        RecyclerView.ViewHolder(challengeAssessmentRowBinding.root) {
        val textInputHintLayout = itemView.findViewById<View>(R.id.textInputHintLayout) as TextInputLayout
        val textInputEditText = itemView.findViewById<View>(R.id.textInputEditText) as TextInputEditText
        val itemErrorTextview = itemView.findViewById<View>(R.id.itemErrorTextview) as TextView
        val textViewUnit = itemView.findViewById<View>(R.id.textViewUnit) as TextView
        /**
         * Holds the watcher attached by the last bind so the next bind can detach it.
         */
        var textWatcher: TextWatcher? = null

    }

}
