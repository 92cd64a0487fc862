package com.aldaria.hololauncher;

import java.util.Iterator;
import java.util.List;

/**
 * Summarises a list of ExecStep items. Every element must be that type or the cast throws.
 */
final class ExecStepFlags {
   final boolean usesBufferMeans;
   final boolean usesBuffer;
   final boolean usesOutputMeans;
   final boolean usesInputMeans;

   ExecStepFlags(List list) {
      boolean twoType = false;
      boolean oneType = false;
      boolean zeroType = false;
      boolean target = false;
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         ExecStep item = (ExecStep)iterator.next();
         // Only enabled items contribute to the flags
         if(item.operation == 0) {
            continue;
         }

         // Target looks at the source and target kinds and ignores the source mode.
         if(item.sourceKind == 1 || item.targetKind == 1) {
            target = true;
         }

         if(item.sourceMode != 1) {
            continue;
         }

         // Types outside 0 to 2 set nothing.
         switch(item.sourceKind) {
         case 0:
            zeroType = true;
            continue;
         case 1:
            oneType = true;
            continue;
         case 2:
            twoType = true;
            continue;
         default:
            continue;
         }
      }

      this.usesBuffer = target;
      this.usesInputMeans = zeroType;
      this.usesBufferMeans = oneType;
      this.usesOutputMeans = twoType;
   }
}
