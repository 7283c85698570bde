package app.animation

/** The four animations of a fragment transaction (app.fragment.TransitionAnimations). */
typealias TransitionAnimations = app.fragment.TransitionAnimations
