/*
 * Scans the activity's parent class names in order and returns the first that loads and is not the
 * activity's own class.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

/**
 * Finds an activity's parent among its parent class names.
 */
public final class ParentLookup {

    /**
     * @return index of the first parent class name that exists and is not the activity itself,
     * or -1 when there is none
     */
    public static int findParentIndex(AndromoActivity activity) {
        String[] parentClassNames = activity.getParentClassNamesArray();
        for (int i = 0; i < parentClassNames.length; i++) {
            try {
                // For example, from Gallery57806_Content with the names [a class that does not
                // load, Gallery57806_Content, Gallery57806], the result is index 2.
                if (Class.forName(parentClassNames[i]) != activity.getClass()) {
                    return i;
                }
            } catch (ClassNotFoundException e) {
                // not in this app: look at the next one
            }
        }
        return -1;
    }
}
