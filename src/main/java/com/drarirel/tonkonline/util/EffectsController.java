package com.drarirel.tonkonline.util;

/**
 * The dashboard keeps a field of this type for its visual effects; nothing in the app calls on it
 * yet.
 */
public class EffectsController
{
}
