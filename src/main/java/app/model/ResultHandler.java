/*
 * Declares two callbacks: a generic result with n0_2 parameters, and an ItemKey list notification.
 */
package app.model;

import androidx.fragment.app.n0_2;

import java.util.List;

public interface ResultHandler {
  <T> void notifyResult(T result, n0_2 params);

  void notifyItems(ItemKey context, int index, List<ItemKey> items, ItemKey extra);
}
