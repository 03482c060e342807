/*
 * Decodes every QR code found in one binarized image and, when some of them carry
 * structured-append sequence numbers, adds one extra combined result built from those pieces in
 * sequence order. decodeMultiple runs the multi-detector, decodes each detected grid with the
 * inherited decoder, drops grids that fail to decode, and attaches metadata to the rest. It then
 * hands the list to mergeSequences, which keeps the individual results and appends the merged one.
 * SequenceComparator supplies the sequence order for that merge.
 */
package decode.multi;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.multi.MultipleBarcodeReader;

import com.google.zxing.multi.qrcode.detector.MultiDetector;

import com.google.zxing.qrcode.QRCodeReader;

public final class MultiQrReader extends QRCodeReader implements MultipleBarcodeReader {

    /**
     * Shared zero-length array returned when no detected grid decodes; having no elements, it can
     * be handed to every caller.
     */
    public static final Result[] EMPTY_RESULTS = new Result[0];
    /**
     * Corner points for the merged result, which spans several symbols and so has no single
     * location in the image.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    public MultiQrReader() {
        super();
    }

    /**
     * Returns the very same list object when no result has a sequence number; otherwise returns a
     * new list of every input result followed by one merged QR_CODE result. Each sequenced result
     * needs non-null raw bytes and an Integer sequence value, as the copy loops and the comparator
     * rely on both.
     */
    public static List<Result> mergeSequences(List<Result> results) {
        boolean foundSeq = false;
        for (Result result : results) {
            if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
                foundSeq = true;
                break;
            }
        }
        if (!foundSeq) {
            return results;
        }

        List<Result> newResults = new ArrayList<>();
        List<Result> sequencedResults = new ArrayList<>();
        for (Result result : results) {
            // Every original result is kept, sequenced ones included, so the merged result is an
            // addition rather than a replacement.
            newResults.add(result);
            if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE)) {
                sequencedResults.add(result);
            }
        }

        // Sort
        Collections.sort(sequencedResults, new SequenceComparator());

        // Build up the final text, and allocate the byte array
        StringBuilder newText = new StringBuilder();
        // First pass only sums lengths so both arrays can be sized exactly once; pieces with 10
        // and 14 raw bytes give a 24-byte array.
        int newRawBytesLength = 0;
        int newByteSegmentLength = 0;
        for (Result sequencedResult : sequencedResults) {
            newText.append(sequencedResult.getText());
            newRawBytesLength += sequencedResult.getRawBytes().length;
            if (sequencedResult.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
                for (byte[] segment : (Iterable<byte[]>) sequencedResult.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS)) {
                    newByteSegmentLength += segment.length;
                }
            }
        }
        byte[] newRawBytes = new byte[newRawBytesLength];
        byte[] newByteSegment = new byte[newByteSegmentLength];
        int newRawBytesIndex = 0;
        int newByteSegmentIndex = 0;
        // Second pass copies in the same sorted order, so byte offsets follow the text order; with
        // the sizes above, the second piece's raw bytes start at index 10.
        for (Result sequencedResult : sequencedResults) {
            System.arraycopy(sequencedResult.getRawBytes(), 0, newRawBytes, newRawBytesIndex, sequencedResult.getRawBytes().length);
            newRawBytesIndex += sequencedResult.getRawBytes().length;
            if (sequencedResult.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS)) {
                // All byte segments of all pieces are flattened, in order, into the one combined
                // array.
                for (byte[] segment : (Iterable<byte[]>) sequencedResult.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS)) {
                    System.arraycopy(segment, 0, newByteSegment, newByteSegmentIndex, segment.length);
                    newByteSegmentIndex += segment.length;
                }
            }
        }

        // Build the result
        Result newResult = new Result(newText.toString(), newRawBytes, EMPTY_POINTS, BarcodeFormat.QR_CODE);
        // Segment metadata is attached only if the pieces had at least one segment byte in total;
        // otherwise the merged result carries none.
        if (newByteSegmentLength > 0) {
            Collection<byte[]> byteSegments = new ArrayList<>();
            byteSegments.add(newByteSegment);
            newResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        newResults.add(newResult);
        return newResults;
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {

        List<Result> results = new ArrayList<>();
        // A NotFoundException raised while building the black matrix or while detecting is not
        // caught here and leaves the method instead of yielding an empty array.
        MultiDetector detector = new MultiDetector(image.getBlackMatrix());
        for (DetectorResult detectorResult : detector.detectMulti(hints)) {
            // A grid that fails to decode is skipped, so the other codes in the same image are
            // still returned.
            try {
                DecoderResult decoderResult = getDecoder().decode(detectorResult.getBits(), hints);
                ResultPoint[] points = detectorResult.getPoints();
                // For a symbol read mirrored, the corner points are corrected to match that
                // reading before they go into the result.
                if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
                    ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
                }
                Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
                List<byte[]> byteSegments = decoderResult.getByteSegments();
                if (byteSegments != null) {
                    result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
                }
                String ecLevel = decoderResult.getECLevel();
                if (ecLevel != null) {
                    result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
                }
                // Sequence and parity are stored only for structured-append symbols;
                // mergeSequences keys on the sequence entry alone.
                if (decoderResult.hasStructuredAppend()) {
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
                            decoderResult.getStructuredAppendSequenceNumber());
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY,
                            decoderResult.getStructuredAppendParity());
                }
                results.add(result);
            } catch (ReaderException re) {
                // ignore and continue
            }
        }
        // No decodable grid yields the shared empty array rather than an exception.
        if (results.isEmpty()) {
            return EMPTY_RESULTS;
        } else {
            List<Result> newResults = mergeSequences(results);
            return newResults.toArray(new Result[newResults.size()]);
        }
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        // Null hints leave the decoder and detector on their default behaviour.
        return decodeMultiple(image, null);
    }

    public static final class SequenceComparator
            implements Comparator<Result>, Serializable {

        public SequenceComparator() {
        }

        /**
         * Orders ascending by sequence number; equal numbers compare as 0, and since
         * Collections.sort is stable, duplicates keep their detection order.
         */
        @Override
        public int compare(Result result1, Result result2) {
            // Unboxing throws NullPointerException if the entry is absent; mergeSequences only
            // passes results that contain it.
            int seq1 = (Integer) result1.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
            int seq2 = (Integer) result2.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
            if (seq1 < seq2) {
                return -1;
            } else if (seq1 > seq2) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
