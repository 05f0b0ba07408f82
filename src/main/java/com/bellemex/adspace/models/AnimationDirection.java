package com.bellemex.adspace.models;

/**
 * Direction in which an ad expands or collapses; FULLSCREEN when it takes the whole screen.
 */
public enum AnimationDirection {
    UP,
    DOWN,
    FULLSCREEN
}
