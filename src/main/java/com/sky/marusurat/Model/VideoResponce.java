package com.sky.marusurat.Model;

/**
 * Gson model for the video response; no caller reads it.
 */
public class VideoResponce {
}
