/*
 * Mutable holder for the star rating chosen in the review dialog.
 */
package free.tube.premium.videoder.reviews;

public class ReviewsDialog {
   public int rating;
}
