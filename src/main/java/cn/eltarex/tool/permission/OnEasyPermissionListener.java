/*
 * Callback with two outcomes: onYes takes no data, while onNo receives a list of strings for the
 * denied case.
 */
package cn.eltarex.tool.permission;

import java.util.List;

public interface OnEasyPermissionListener {

    void onYes();

    void onNo(List<String> deniedPermissions);
}
