/*
 * Static emoji resource ids in three groups of eight; a group's index picks both its dialog tab
 * and its grid page. drawables is the same array object as emojiGroups, not a copy, so both names
 * always see the same contents.
 */
package app.image;

import com.apps.congressphotoeditor.R;

/**
 * Emoji drawables by group: one dialog tab and grid page per group.
 */
public class EmojiData {
    public static int[][] emojiGroups = {
            {R.drawable.emoji_a1, R.drawable.emoji_a2, R.drawable.emoji_a3, R.drawable.emoji_a4,
                    R.drawable.emoji_a5, R.drawable.emoji_a6, R.drawable.emoji_a7, R.drawable.emoji_a8},
            {R.drawable.emoji_b1, R.drawable.emoji_b2, R.drawable.emoji_b3, R.drawable.emoji_b4,
                    R.drawable.emoji_b5, R.drawable.emoji_b6, R.drawable.emoji_b7, R.drawable.emoji_b8},
            {R.drawable.emoji_c1, R.drawable.emoji_c2, R.drawable.emoji_c3, R.drawable.emoji_c4,
                    R.drawable.emoji_c5, R.drawable.emoji_c6, R.drawable.emoji_c7, R.drawable.emoji_c8}};
    // The sticker receiver indexes the same groups
    public static int[][] drawables = emojiGroups;
}
