/*
 * Lets a slid row be returned to its closed position through close().
 */
package com.dorvanex.treasuryyitong.view.sildelibrary;

/**
 * 可侧滑的一行
 */
public interface ISlide {
    void close();
}
