package persistence;

/**
 * Stored fields of a download parent (the course a download belongs to).
 */
public interface ParentContract {
    void setStoredParentId(String parentId);

    String getStoredParentId();

    void setStoredParentName(String parentName);

    String getStoredParentName();

    void setStoredParentPath(String parentPath);

    String getStoredParentPath();

    void setStoredCount(int count);

    int getStoredCount();
}
