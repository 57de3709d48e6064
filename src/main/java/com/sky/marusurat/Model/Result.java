package com.sky.marusurat.Model;

/**
 * Gson model for the upload and insert responses; no caller reads them.
 */
public class Result {
}
