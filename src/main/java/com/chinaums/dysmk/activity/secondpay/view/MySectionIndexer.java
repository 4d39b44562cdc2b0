/*
 * A SectionIndexer for grouped lists, built from group row counts. The start position of each
 * group is computed once, and binary search maps a row back to its group.
 */
package com.chinaums.dysmk.activity.secondpay.view;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * 分组索引：sections 为组名，counts 为每组的行数
 */
public class MySectionIndexer implements SectionIndexer {
    private final String[] mSections;
    private final int[] mPositions;
    private final int mCount;

    /**
     * Expects sections and counts of equal length with no negative counts. Under those rules
     * mPositions is sorted, which the binary search below depends on.
     */
    public MySectionIndexer(String[] sections, int[] counts) {
        mSections = sections;
        mPositions = new int[counts.length];
        int position = 0;
        // For example, counts {3,0,2} give mPositions {0,3,3} and mCount 5.
        for (int i = 0; i < counts.length; i++) {
            mPositions[i] = position;
            position += counts[i];
        }
        mCount = position;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mSections.length) {
            return -1;
        }
        return mPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount) {
            return -1;
        }
        int index = Arrays.binarySearch(mPositions, position);
        // 空组与下一组起始位置相同时取最后一个
        if (index >= 0) {
            while (index + 1 < mPositions.length && mPositions[index + 1] == position) {
                index++;
            }
            return index;
        }
        // A miss returns minus the insertion point minus one, so this gives the group before that
        // point. For example, row 4 has insertion point 3, the search returns -4, and 4-2 = 2.
        return -index - 2;
    }
}
