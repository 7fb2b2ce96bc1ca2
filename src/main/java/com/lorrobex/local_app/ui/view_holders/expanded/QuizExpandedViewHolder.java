/*
 * Expanded holder for a quiz that binds nothing: setValsFromItem leaves the inflated views
 * unchanged, and getContentItem always returns null rather than the quiz.
 */
package com.lorrobex.local_app.ui.view_holders.expanded;

import android.view.View;

import com.lorrobex.local_app.entity.Quizzes;
import com.lorrobex.local_app.ui.view_holders.ContentViewHolder;

public class QuizExpandedViewHolder extends ContentViewHolder<Quizzes> {

    public QuizExpandedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setValsFromItem(Quizzes item) {

    }

    @Override
    public Quizzes getContentItem() {
        return null;
    }

}
