/*
 * Item contract: report a layout id and receive a view to attach.
 */
package refresh;

import android.view.View;

public interface ItemView {
  int getLayoutId();

  void attachView(View convertView);
}
