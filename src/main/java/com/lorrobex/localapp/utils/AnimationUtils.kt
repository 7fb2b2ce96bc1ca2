/*
 * Expands or collapses a menu row's submenu list with animation. The arrow rotates on its own 300
 * ms view animation. At the same time, an AnimatorSet runs a height animator and an alpha animator
 * together for 300 ms. When the set ends, a collapsed list is hidden and an expanded list goes
 * back to wrap-content height.
 */
package com.lorrobex.localapp.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.lorrobex.localapp.adapters.MenuRecyclerAdapter

class AnimationUtils {
    // Méthode pour animer l'expansion/contraction du sous-menu
    companion object {
        /**
         * The list must already have a parent, because the parent's width is used to measure it.
         * Each call measures the list again, so content changes between calls are picked up.
         */
        fun animateSubmenu(viewHolder: MenuRecyclerAdapter.CustomViewHolder, expand: Boolean) {
            val subMenuRecycler = viewHolder.subMenuRecycler
            val arrowAnimation = viewHolder.subMenuArrow.animate().rotation(if (expand) 180f else 0f)
                .setDuration(300)
            arrowAnimation.start()

            // Mesure le sous-menu une fois avant l'animation
            subMenuRecycler.measure(
                View.MeasureSpec.makeMeasureSpec((subMenuRecycler.parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Measuring at the parent's exact width with an unspecified height gives the full
            // content height. For example, a height of 240 px makes the height animator run 0→240
            // on expand and 240→0 on collapse.
            val targetHeight = subMenuRecycler.measuredHeight

            if (expand) {
                // Height and alpha are set to 0 before the list is shown, so it does not flash at
                // full size for a frame before the animation starts.
                subMenuRecycler.layoutParams.height = 0
                subMenuRecycler.visibility = View.VISIBLE
                subMenuRecycler.alpha = 0f // Définir l'alpha à 0 avant l'animation pour le fondu
            }

            val animator = ValueAnimator.ofInt(
                if (expand) 0 else targetHeight,
                if (expand) targetHeight else 0
            ).apply {
                addUpdateListener { animation ->
                    subMenuRecycler.layoutParams.height = animation.animatedValue as Int
                    subMenuRecycler.requestLayout()
                }
            }

            // Fondu d'ouverture et de fermeture
            val alphaAnimator = ValueAnimator.ofFloat(
                if (expand) 0f else 1f,  // Début
                if (expand) 1f else 0f   // Fin
            ).apply {
                addUpdateListener { animation ->
                    subMenuRecycler.alpha = animation.animatedValue as Float
                }
            }

            // Lancer les deux animations en parallèle
            val animatorSet = AnimatorSet().apply {
                playTogether(animator, alphaAnimator)
                // Set on the AnimatorSet, this duration and interpolator apply to both child
                // animators.
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (!expand) {
                            subMenuRecycler.visibility = View.GONE
                        } else {
                            // Going back to wrap-content lets the open list resize with later
                            // content instead of keeping the measured pixel height.
                            subMenuRecycler.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                })
            }

            animatorSet.start()
        }
    }
}
