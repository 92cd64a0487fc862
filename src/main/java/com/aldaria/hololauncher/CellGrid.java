package com.aldaria.hololauncher;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Per-cell storage for a square grid. The optional arrays exist only when the ExecStepFlags built
 * from the same list call for them.
 */
final class CellGrid {
   private int cellCount = 10000;

   final int[] cellIds;
   final float[][] cornerPoints;
   final List items;
   final float[][] cornerSizes;
   final float[] xCoords;
   final float[][] cornerData;
   final ExecStepFlags flags;
   final float[] yCoords;
   final float[] zCoords;

   CellGrid(int size, List list) {
      // A size of 100 gives 10000 cells. The field's initial value is always overwritten here.
      int count = size * size;
      this.cellCount = count;
      this.items = list;
      this.flags = new ExecStepFlags(list);
      this.cellIds = new int[this.cellCount];
      Class pointType = Float.TYPE;
      int[] pointDimensions = new int[2];
      pointDimensions[0] = 4;
      pointDimensions[1] = this.cellCount;
      // Four rows, each cellCount long, indexed [corner][cell].
      this.cornerPoints = (float[][])Array.newInstance(pointType, pointDimensions);
      Class sizeType = Float.TYPE;
      int[] sizeDimensions = new int[2];
      sizeDimensions[0] = 4;
      sizeDimensions[1] = this.cellCount;
      this.cornerSizes = (float[][])Array.newInstance(sizeType, sizeDimensions);
      float[][] data;
      if(this.flags.hasTarget) {
         Class dataType = Float.TYPE;
         int[] dataDimensions = new int[]{4, this.cellCount};
         data = (float[][])Array.newInstance(dataType, dataDimensions);
      } else {
         data = null;
      }

      // Null unless some enabled item has source or target kind 1, so callers must check before use.
      this.cornerData = data;
      float[] xValues;
      if(this.flags.hasZeroType) {
         xValues = new float[this.cellCount];
      } else {
         xValues = null;
      }

      this.xCoords = xValues;
      float[] yValues;
      if(this.flags.hasOneType) {
         yValues = new float[this.cellCount];
      } else {
         yValues = null;
      }

      this.yCoords = yValues;
      float[] zValues;
      if(this.flags.hasTwoType) {
         zValues = new float[this.cellCount];
      } else {
         zValues = null;
      }

      this.zCoords = zValues;
   }

   public final int getCellCount() {
      return this.cellCount;
   }
}
