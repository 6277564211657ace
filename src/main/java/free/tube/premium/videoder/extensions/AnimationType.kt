package free.tube.premium.videoder.extensions

/** The kinds of show/hide animation View.animate plays. */
enum class AnimationType {
    ALPHA, SCALE_AND_ALPHA, LIGHT_SCALE_AND_ALPHA, SLIDE_AND_ALPHA, LIGHT_SLIDE_AND_ALPHA
}
