/*
 * Puts an Android MotionEvent and a writing-board TouchDataPacket behind one touch API for drawing
 * code. Every query checks motionEvent first and falls back to the packet only when motionEvent is
 * null. For a packet, penStatus 0 to 4 maps to hover, down, move, up and leave. Packet coordinates
 * come from tx and ty, which setTxTy can rewrite, while the packet's raw x and y are exposed
 * separately. When neither source is set, the boolean queries return false and the pointer queries
 * return 0.
 */
package com.baijiayun.livecore.models;

import android.view.MotionEvent;

import zxyb.TouchDataPacket;

public class LPMotionEvent {
    /**
     * When both a MotionEvent and a packet are set, every query that checks motionEvent answers
     * from it.
     */
    private MotionEvent motionEvent;
    private TouchDataPacket xyDataPacket;

    public LPMotionEvent() {
    }

    public LPMotionEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public LPMotionEvent(TouchDataPacket touchDataPacket) {
        this.xyDataPacket = touchDataPacket;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public boolean isActionDown() {
        if (motionEvent != null) {
            return motionEvent.getAction() == MotionEvent.ACTION_DOWN;
        } else if (xyDataPacket != null) {
            return xyDataPacket.penStatus == 1;
        }
        return false;
    }

    public boolean isActionMove() {
        if (motionEvent != null) {
            return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
        } else if (xyDataPacket != null) {
            return xyDataPacket.penStatus == 2;
        }
        return false;
    }

    /**
     * pos is used only by MotionEvent; for a packet, the same tx is returned for any pos.
     */
    public float getX(int pos) {
        if (motionEvent != null) {
            return motionEvent.getX(pos);
        }
        return xyDataPacket.tx;
    }

    public float getY(int pos) {
        if (motionEvent != null) {
            return motionEvent.getY(pos);
        }
        return xyDataPacket.ty;
    }

    public float getX() {
        if (motionEvent != null) {
            return motionEvent.getX();
        }
        return xyDataPacket.tx;
    }

    public float getY() {
        if (motionEvent != null) {
            return motionEvent.getY();
        }
        return xyDataPacket.ty;
    }

    /**
     * Returns -1 whenever there is no packet; MotionEvent pressure is not read.
     */
    public float getPressure() {
        if (xyDataPacket != null) {
            return xyDataPacket.pressure;
        }
        return -1;
    }

    /**
     * True when motionEvent is null and the packet is neither up nor leave, so hover, down and
     * move show the icon. A wrapper with neither source set also returns true.
     */
    public boolean isShowHoverIcon() {
        return this.getMotionEvent() == null && !isActionUp() && !isActionLeave();
    }

    public boolean isActionUp() {
        if (motionEvent != null) {
            return motionEvent.getAction() == MotionEvent.ACTION_UP;
        } else if (xyDataPacket != null) {
            return xyDataPacket.penStatus == 3;
        }
        return false;
    }

    /**
     * A leave state exists only for packets; MotionEvent-backed wrappers always return false.
     */
    public boolean isActionLeave() {
        if (xyDataPacket != null) {
            return xyDataPacket.penStatus == 4;
        }
        return false;
    }


    public boolean isActionHover() {
        if (xyDataPacket != null) {
            return xyDataPacket.penStatus == 0;
        }
        return false;
    }

    /**
     * Without a MotionEvent this returns 0, which is the same value as MotionEvent.ACTION_DOWN.
     */
    public int getActionMasked() {
        if (motionEvent != null) {
            return motionEvent.getActionMasked();
        }
        return 0;
    }

    /**
     * Returns the packet's raw x rather than tx; 0 without a packet.
     */
    public float getXOnWritingBoard() {
        if (xyDataPacket != null) {
            return xyDataPacket.x;
        }
        return 0;
    }

    public float getYOnWritingBoard() {
        if (xyDataPacket != null) {
            return xyDataPacket.y;
        }
        return 0;
    }

    /**
     * Has no effect without a packet. It changes what getX and getY return for packet-backed
     * events.
     */
    public void setTxTy(float tx, float ty) {
        if (xyDataPacket != null) {
            xyDataPacket.tx = tx;
            xyDataPacket.ty = ty;
        }
    }

    public boolean isActionCancel() {
        if (motionEvent != null) {
            return motionEvent.getAction() == MotionEvent.ACTION_CANCEL;
        }
        return false;
    }

    /**
     * Without a MotionEvent, every pointer id maps to index 0, as a single pointer.
     */
    public int findPointerIndex(int id) {
        if (motionEvent != null) {
            return motionEvent.findPointerIndex(id);
        }
        return 0;
    }

    public int getActionIndex() {
        if (motionEvent != null) {
            return motionEvent.getActionIndex();
        }
        return 0;
    }

    public int getPointerId(int index) {
        if (motionEvent != null) {
            return motionEvent.getPointerId(index);
        }
        return 0;
    }

    public void setMotionEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public void setXyDataPacket(TouchDataPacket xyDataPacket) {
        this.xyDataPacket = xyDataPacket;
    }

}
