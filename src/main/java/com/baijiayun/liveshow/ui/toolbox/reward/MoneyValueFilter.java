/*
 * Filters input for a reward amount field. On each edit, Android passes the inserted text and the
 * current content, and filter returns what is actually inserted: the source to accept it, an empty
 * string to reject it, or a replacement. Typing is accepted one digit or dot at a time, with at
 * most three integer digits and two decimals, and no zero may lead in front of other digits.
 * Deletions arrive with an empty source and are also checked, so removing a character cannot leave
 * an amount that breaks these limits.
 */
package com.baijiayun.liveshow.ui.toolbox.reward;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class MoneyValueFilter extends DigitsKeyListener {
   /**
    * True for any character outside '0' to '9' (char codes 48 to 57), except '.'.
    */
   private final boolean isIllegalInput(char character) {
      return Intrinsics.compare(character, 57) > 0 || Intrinsics.compare(character, 48) < 0 && character != '.';
   }

   // Limits the input to an amount with at most 3 integer digits and 2 decimal digits.
   @Override
   @NotNull
   public CharSequence filter(@NotNull CharSequence source, int start, int end, @NotNull Spanned dest, int dstart, int dend) {
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(dest, "dest");
      String destText = dest.toString();
      String sourceText = source.toString();
      int sourceLength = source.length();
      boolean noMatch = false;
      int dotIndex = 0;
      boolean matches;
      if (sourceLength == 0) {
         matches = true;
      } else {
         matches = false;
      }

      if (matches) {
         dotIndex = destText.indexOf(".");
         // Deleting the digit before a dot at index 1 puts in "0" instead, so "5.3" becomes "0.3".
         if (dotIndex != -1 && dotIndex == 1 && dend == 1) {
            return "0";
         }

         // The range being deleted ends at the dot, so the dot itself is being removed.
         if (dotIndex != -1 && dend == dotIndex + 1) {
            List parts = StringsKt.split(destText, new char[]{'.'}, false, 0);
            // Removing the dot from "12.34" would give "1234", which has four integer digits, so
            // "." is put back instead.
            if (((CharSequence)parts.get(0)).length() == 2 && ((CharSequence)parts.get(1)).length() == 2) {
               return ".";
            }

            // "123.4" is kept the same way, but in "123." the dot may go, because the result "123"
            // is valid.
            if (((CharSequence)parts.get(0)).length() == 3) {
               CharSequence fractionPart = (CharSequence)parts.get(1);
               matches = noMatch;
               if (fractionPart.length() > 0) {
                  matches = true;
               }

               if (matches) {
                  return ".";
               }
            }
         }

         return "";
      } else if (sourceText.length() > 1) {
         return "";
      } else if (this.isIllegalInput(sourceText.charAt(0))) {
         return "";
      } else if (destText.indexOf('.') != -1 && Intrinsics.areEqual(sourceText, ".")) {
         return "";
      } else if (Intrinsics.areEqual(sourceText, ".") && dstart == 0) {
         return "0.";
      } else if (destText.length() > 0) {
         matches = true;
      } else {
         matches = false;
      }

      // After a lone "0", only a dot may follow; in longer text starting with 0, nothing may be
      // inserted right after that zero.
      if (matches && destText.charAt(0) == '0') {
         if (destText.length() == 1 && !Intrinsics.areEqual(sourceText, ".")) {
            return "";
         }

         if (destText.length() > 1 && dstart == 1) {
            return "";
         }
      }

      if (destText.length() > 0) {
         matches = true;
      } else {
         matches = false;
      }

      // No zero may be typed in front of existing digits, for example before "5".
      if (matches && dstart == 0 && destText.charAt(0) != '.' && Intrinsics.areEqual(sourceText, "0")) {
         return "";
      } else if (destText.indexOf('.') == -1) {
         // Without a dot, a fourth integer digit is refused: "123" plus "4" gives "", but "123"
         // plus "." passes.
         if (destText.length() == 3 && !Intrinsics.areEqual(sourceText, ".")) {
            return "";
         }

         return source;
      } else {
         List parts = StringsKt.split(destText, new char[]{'.'}, false, 0);
         // Insertion at or before the dot counts toward the integer part, and after it toward the
         // decimals; for example, "12.34" rejects any digit typed after the dot.
         if (dstart <= destText.indexOf('.')) {
            if (((CharSequence)parts.get(0)).length() == 3) {
               return "";
            }
         } else if (((CharSequence)parts.get(1)).length() == 2) {
            return "";
         }

         return source;
      }
   }

   public MoneyValueFilter() {
      // Unsigned, with a decimal point allowed; filter above does all the filtering and never
      // calls the base filter.
      super(false, true);
   }
}
