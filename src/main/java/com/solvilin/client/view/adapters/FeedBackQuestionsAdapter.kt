/*
 * Draws each GetFeedBackQuestionsResponse as either a text field or a rating bar, chosen by
 * fieldID. Ratings are written straight into the caller's feedbackAnswers map, which outlives
 * recycled rows and is the only place a rating is kept. After every user change,
 * FeedBackViewModel.validateButton receives the whole map, and comment text goes to setComments.
 * When the view model is null, ratings still reach the map but nothing is reported.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.GetFeedBackQuestionsResponse
import com.solvilin.client.databinding.FeedbackQuestionsRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.viewmodel.more.FeedBackViewModel

/**
 * The questions of a session's feedback: a star rating per question (its answer kept in
 * feedbackAnswers under the question's fieldID, and Submit enabled once every one is rated), and
 * the free-text "comments" field.
 */
class FeedBackQuestionsAdapter(
    private val mContext: Activity,
    private val questions: ArrayList<GetFeedBackQuestionsResponse>,
    private val feedbackAnswers: HashMap<String, String>,
    private val viewModel: FeedBackViewModel?
) : RecyclerView.Adapter<FeedBackQuestionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FeedbackQuestionsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = questions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = questions[position]
        val row = holder.row
        // Only the question whose fieldID is "comments" gets the text input; every other fieldID
        // gets a star rating.
        if (question.fieldID == COMMENTS) {
            row.starLayout.visibility = View.GONE
            row.textInputLayout.visibility = View.VISIBLE
            row.textInputLayout.hint = question.fieldLabel
            row.textInputEditText.doAfterTextChanged { viewModel?.setComments(it?.toString().orEmpty()) }
        } else {
            row.starLayout.visibility = View.VISIBLE
            row.textInputLayout.visibility = View.GONE
            row.starQuestionTitle.text = question.fieldLabel
            row.ratingBar.progressTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
            // Restores the stored answer so a recycled row shows this question's stars. A missing
            // or non-numeric entry shows 0.
            row.ratingBar.rating = feedbackAnswers[question.fieldID]?.toFloatOrNull() ?: 0f
            // The fromUser check matters because setting rating on the line above can fire the
            // listener left on a recycled row, and that listener would write under the previous
            // question's fieldID.
            row.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
                if (fromUser) {
                    // Stores whole stars as text, truncating: 3.5 becomes "3". Clearing the bar to
                    // 0 stores an empty string under the key instead of removing it.
                    feedbackAnswers[question.fieldID] = if (rating > 0f) rating.toInt().toString() else ""
                    viewModel?.validateButton(feedbackAnswers)
                }
            }
        }
    }

    class ViewHolder(val row: FeedbackQuestionsRowBinding) : RecyclerView.ViewHolder(row.root)

    companion object {
        /**
         * Compared with fieldID in onBindViewHolder to pick the text row.
         */
        private const val COMMENTS = "comments"
    }
}
