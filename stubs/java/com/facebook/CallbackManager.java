// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager). The stand-in
// login and share answer their callbacks directly (on the main looper), not through an activity
// result, so onActivityResult finds nothing of theirs and returns false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
