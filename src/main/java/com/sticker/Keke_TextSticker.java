/*
 * A Keke_StickerView whose delete and select hooks report to a listener typed for
 * Keke_TextSticker, which it keeps in its own field.
 */
package com.sticker;

import android.content.Context;

/**
 * A text sticker: it behaves as Keke_StickerView does and reports to its own listener type.
 */
public class Keke_TextSticker extends Keke_StickerView {
    private OperationListener operationListener;

    public Keke_TextSticker(Context context) {
        super(context);
    }

    /**
     * This overloads the base setter rather than overriding it; a listener set through the base
     * setter is never called, since both hooks are overridden here.
     */
    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDelete() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    protected void onSelect() {
        if (operationListener != null) {
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Keke_TextSticker stickerView);

        void onTop(Keke_TextSticker stickerView);
    }
}
