/*
 * Maps smart-refresh RefreshState values to fixed case numbers for pull-down handling. The table
 * is filled once in a static initializer. A switch can branch on these codes instead of on raw
 * ordinals, which keeps the codes stable if the enum's order changes.
 */
package com.didi.sdk.business.orderselector.view.widgets;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16},
   bv = {1, 0, 3},
   k = 3
)
public final class PullDownRefreshStateMap {
   // Sized to the number of enum values, so every ordinal is a valid index. Any state not listed
   // below keeps 0.
   public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState = new int[RefreshState.values().length];

   static {
      // For example, Refreshing always maps to 4 wherever it sits in the enum, while PullUpToLoad
      // is not listed and reads 0.
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.None.ordinal()] = 1;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.PullDownToRefresh.ordinal()] = 2;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.ReleaseToRefresh.ordinal()] = 3;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 4;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.RefreshReleased.ordinal()] = 5;
   }
}
