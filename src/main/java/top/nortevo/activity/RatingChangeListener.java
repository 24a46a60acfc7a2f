/*
 * Stores the star rating picked in the comment popup into the order-info activity's ratingStars as
 * a whole-number string.
 */
package top.nortevo.activity;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final CommentClickListener owner;
    private final RatingBar ratingBar;

    RatingChangeListener(CommentClickListener outer, RatingBar bar) {
        owner = outer;
        ratingBar = bar;
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        ratingBar.setRating(rating);
        // The cast truncates, so 3.5 stars become "3" and half stars are dropped.
        int flag = (int)(ratingBar.getRating());
        owner.owner.ratingStars = flag + "";
    }
}
