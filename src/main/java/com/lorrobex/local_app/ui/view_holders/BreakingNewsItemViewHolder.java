/*
 * An article tile for the breaking news slideshow that binds like ArticleViewHolder and adds an
 * idle animation on the image. The parent slideshow starts that animation when this tile settles
 * as the first one in view.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Articles;

public class BreakingNewsItemViewHolder extends ArticleViewHolder{

    Animation animation;

    public BreakingNewsItemViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        ivContent = (ImageView) itemView.findViewById(R.id.ivContent);
        ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        vBar = itemView.findViewById(R.id.vBar);
        mContext = itemView.getContext();

        // The image starts scaled to 110% in both axes; the animation is loaded once here and
        // reused by each startAnim call.
        ivContent.setScaleX(1.1f);
        ivContent.setScaleY(1.1f);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.billboard_idle);
    }

    @Override
    public void setValuesFromObject(Articles article) {
        super.setValuesFromObject(article);
    }

    public void startAnim(){
        ivContent.startAnimation(animation);
    }
}
