/*
 * Binds a quiz entry: the quiz is first handed to the base class's setListenerForObject, then its
 * title is written into the tvDescription text view.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Quizzes;

public class QuizViewHolder extends ClickableTypedEntityViewHolder<Quizzes> {

    TextView textView;
    ImageView imageView;
    public QuizViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView)itemView.findViewById(R.id.ivContent);
        textView = (TextView)itemView.findViewById(R.id.tvDescription);


    }

    @Override
    public void setValuesFromObject(Quizzes quiz) {
        super.setListenerForObject(quiz);
        textView.setText(quiz.getTitle());
    }



}
