// Stand-in for RongCloud IMKit 2.x io.rong.imkit.plugin.IPluginModule (the service is not rebuilt here):
// one button of the extension bar under the conversation input (see io.rong.imkit.RongExtension).
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
