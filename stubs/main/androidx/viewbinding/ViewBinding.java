// Stand-in for androidx.viewbinding (no registry reachable here serves it): only the members
// that the app's binding classes call.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
