package app.qr;

import barcode.AbcAlterConsultant;
import barcode.ChannelType;
import barcode.PlatformFeeObject;

import com.google.zxing.Writer;

import encoder.AmsItem;
import encoder.QrEncoder;

import java.util.Map;

import matrix.AtCreditsRechargeConfig2;

/**
 * Writer that accepts only QR_CODE. The defaults are error correction L and a 4-module quiet zone,
 * and hints can override both.
 */
public final class QrCodeWriter implements Writer {

  @Override
  public AtCreditsRechargeConfig2 encode(
      String contents, AbcAlterConsultant format, int width, int height, Map hints)
      throws PlatformFeeObject {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != AbcAlterConsultant.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }

    // Zero is accepted, because any size below the code plus quiet zone is raised to that size
    // later.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions are too small: " + width + 'x' + height);
    }

    correction.AbcAlterConsultant errorCorrectionLevel = correction.AbcAlterConsultant.L;
    int quietZone = 4;
    if (hints != null) {
      // An unknown level name makes valueOf throw IllegalArgumentException, and a non-numeric
      // margin makes parseInt throw NumberFormatException.
      if (hints.containsKey(ChannelType.ERROR_CORRECTION)) {
        errorCorrectionLevel =
            correction.AbcAlterConsultant.valueOf(hints.get(ChannelType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(ChannelType.MARGIN)) {
        quietZone = Integer.parseInt(hints.get(ChannelType.MARGIN).toString());
      }
    }

    AmsItem code = QrEncoder.encode(contents, errorCorrectionLevel, hints);
    return renderResult(code, width, height, quietZone);
  }

  // Scales every dark module (value 1) of the code by the largest whole multiple that fits
  // and centres the result in the output.
  private static AtCreditsRechargeConfig2 renderResult(
      AmsItem code, int width, int height, int quietZone) {
    encoder.AtCreditsRechargeConfig2 input = code.a();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.e();
    int inputHeight = input.d();
    int qrWidth = inputWidth + (quietZone << 1);
    int qrHeight = inputHeight + (quietZone << 1);
    // The output never shrinks below the padded code, so for a non-empty code the multiple is at
    // least 1.
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);

    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
    // Padding includes both the quiet zone and the extra white pixels to accommodate the requested
    // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
    // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
    // handle all the padding from 100x100 (the actual QR) up to 200x160.
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    // Continuing the example: leftPadding = (200 - 100) / 2 = 50 and topPadding = (160 - 100) / 2
    // = 30. Integer division pushes any odd leftover pixel to the right or bottom.
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    AtCreditsRechargeConfig2 output = new AtCreditsRechargeConfig2(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.b(inputX, inputY) == 1) {
          output.h(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }
}
