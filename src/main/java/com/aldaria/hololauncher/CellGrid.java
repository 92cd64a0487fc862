/*
 * Allocates per-cell storage for a square grid of size by size cells, with every array sized to
 * that cell count. The packed int pixels and the input and output channel sets always exist, each
 * set shaped as four rows holding one float per cell. The buffer channel set and the three
 * per-cell mean arrays are allocated only when the ExecStepFlags built from the same item list ask
 * for them; otherwise they stay null.
 */
package com.aldaria.hololauncher;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Per-cell storage for a square grid. The optional arrays exist only when the ExecStepFlags built
 * from the same list call for them.
 */
final class CellGrid {
   /**
    * Only a starting value: the constructor replaces it with size*size, so size 100 gives 10000
    * cells.
    */
   private int cellCount = 10000;

   final int[] pixels;
   final float[][] inputChannels;
   final List items;
   final float[][] outputChannels;
   final float[] inputMeans;
   final float[][] bufferChannels;
   final ExecStepFlags flags;
   final float[] bufferMeans;
   final float[] outputMeans;

   CellGrid(int size, List list) {
      int count = size * size;
      this.cellCount = count;
      this.items = list;
      this.flags = new ExecStepFlags(list);
      this.pixels = new int[this.cellCount];
      Class inputType = Float.TYPE;
      int[] inputDimensions = new int[2];
      inputDimensions[0] = 4;
      inputDimensions[1] = this.cellCount;
      // Array.newInstance with dimensions {4, count} yields float[4][count], indexed by channel
      // first and then by cell.
      this.inputChannels = (float[][])Array.newInstance(inputType, inputDimensions);
      Class outputType = Float.TYPE;
      int[] outputDimensions = new int[2];
      outputDimensions[0] = 4;
      outputDimensions[1] = this.cellCount;
      this.outputChannels = (float[][])Array.newInstance(outputType, outputDimensions);
      float[][] data;
      if(this.flags.usesBuffer) {
         Class dataType = Float.TYPE;
         int[] dataDimensions = new int[]{4, this.cellCount};
         data = (float[][])Array.newInstance(dataType, dataDimensions);
      } else {
         data = null;
      }

      // Null unless some enabled item has source or target kind 1, so callers must check before use.
      this.bufferChannels = data;
      float[] inputValues;
      if(this.flags.usesInputMeans) {
         inputValues = new float[this.cellCount];
      } else {
         inputValues = null;
      }

      this.inputMeans = inputValues;
      float[] bufferValues;
      if(this.flags.usesBufferMeans) {
         bufferValues = new float[this.cellCount];
      } else {
         bufferValues = null;
      }

      this.bufferMeans = bufferValues;
      float[] outputValues;
      if(this.flags.usesOutputMeans) {
         outputValues = new float[this.cellCount];
      } else {
         outputValues = null;
      }

      this.outputMeans = outputValues;
   }

   public final int getCellCount() {
      return this.cellCount;
   }
}
