/*
 * Holds two shared static arrays, one of drawable resource IDs and one of menu labels; both are
 * public and non-final, so any code can replace or edit them.
 */
package com.sky.marusurat.Model;

import com.sky.marusurat.R;

public class ArrayContainer {


    //Array for Category
    public static int[] cat_image={
            R.drawable.n3,
            R.drawable.n4,
            R.drawable.n5,
            R.drawable.p1,
            R.drawable.p2,
            R.drawable.n7,
            R.drawable.n8
    };

    //Array for Menu
    public static String[] Menu = new String[]{
            "Inquiry",
            "Rate",
            "Share",
            "Contact Us",
    };
}
