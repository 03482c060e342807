package updater;

import updatebean.UpdateInfo;

/**
 * What an update check reports back.
 */
public interface UpdateCallback {
    void onCheckStart();

    void hasUpdate(UpdateInfo info);

    void noUpdate();

    void onCheckError(Throwable throwable);

    void onUserCancel();

    void onCheckIgnore(UpdateInfo info);
}
