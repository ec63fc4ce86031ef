package com.youth.banner;

/**
 * Stand-in for the Banner library's page animations; the stand-in Banner shows no animation.
 */
public enum Transformer {
    Default
}
