package com.billing.sdkplusdemo.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class BaseEncoder {
	private PrintStream out;
   

	private static int readBlock(InputStream input, byte buffer[]) throws IOException {
		for (int index = 0; index < buffer.length; index++) {
			final int value = input.read();
			if (value == -1) {
				return index;
			}
			buffer[index] = (byte)value;
		}
		return buffer.length;
	}


	private String encodeToString(final byte buffer[]) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		ByteArrayInputStream input = new ByteArrayInputStream(buffer);
		try {
			encodeStream(input, output);
			return output.toString("8859_1");
		} catch (final Exception e) {
			throw new Error("CharacterEncoder.encode internal error");
		}
	}

	protected abstract void encodeAtom(OutputStream output, byte buffer[], int offset, int length) throws IOException;

	protected abstract int getBytesPerAtom();

	protected abstract int getBytesPerLine();

	// 每行57个字节，每个单元3个字节
	private void encodeStream(InputStream input, OutputStream output) throws IOException {
		int index;
		int outputIndex;
		byte[] buffer = new byte[57];

		setOutput(output);

		do {
			outputIndex = readBlock(input, buffer);
			if (outputIndex == 0)
				break;

			for (index = 0; index < outputIndex; index += 3) {
				if (index + 3 <= outputIndex)
					encodeAtom(output, buffer, index, 3);
				else
					encodeAtom(output, buffer, index, outputIndex - index);
			}

			// 换行
			if (outputIndex < 57) {  // 如果不满一行，表示没有了
				break;
			} else {
				this.printNewLine();
			}

		} while (true);
	}


	private void setOutput(OutputStream output) {
		this.out = new PrintStream(output);
	}


	private void encodeBuffer(ByteBuffer buffer, OutputStream output)
			throws IOException {
		final byte[] input = toByteArray(buffer);
		final InputStream inputStream = new ByteArrayInputStream(input);
		encodeStream(inputStream, output);
	}


	private void encodeBytes(byte []buffer, OutputStream output)
			throws IOException {
		final InputStream inputStream = new ByteArrayInputStream(buffer);
		encodeStream(inputStream, output);
	}



	private static byte[] toByteArray(final ByteBuffer buffer) {
		byte result[] = null;
		if (buffer.hasArray()) {
			final byte source[] = buffer.array();
			if (source.length == buffer.capacity()
					&& source.length == buffer.remaining()) {
				result = source;
				((Buffer) buffer).position(buffer.limit());
			}// end if
		}// end if
		if (result == null) {
			result = new byte[buffer.remaining()];
			buffer.get(result);
		}// end if
		return result;
	}



	private String encodeBufferToString(final ByteBuffer buffer) {
		return encodeToString(toByteArray(buffer));
	}

	private String encodeBytesToString(final byte[] buffer) {
		ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		ByteArrayInputStream istream = new ByteArrayInputStream(buffer);
		try {
			encodeLines(istream, ostream);
		} catch (Exception e) {
			throw new Error("CharacterEncoder.encodeBuffer internal error");
		}
		return ostream.toString();
	}




	// 每行57个字节，每个单元3个字节，每行后都换行
	private void encodeLines(InputStream inputStream, OutputStream outputStream) throws IOException {
		final byte[] buffer = new byte[57];

		this.setOutput(outputStream);
		do {
			final int outputLen = readBlock(inputStream, buffer);
			if (outputLen == 0)
				break;

			int atomOffset;
			for (atomOffset = 0; atomOffset < outputLen; atomOffset += 3) {
				if (atomOffset + 3 <= outputLen)
					encodeAtom(outputStream, buffer, atomOffset, 3);
				else {
					encodeAtom(outputStream, buffer, atomOffset, outputLen
							- atomOffset);
				}

			}
			// 换行
			printNewLine();

			// 终止判定
			if (outputLen < 57)
				break;
		} while (true);
	}



	private void encodeBufferLines(final ByteBuffer buffer,
								   final OutputStream outputStream) throws IOException {
		final byte[] input = toByteArray(buffer);
		final InputStream inputStream = new ByteArrayInputStream(input);
		encodeLines(inputStream, outputStream);
	}


	private void encodeBytesLines(final byte[] buffer, final OutputStream outputStream)
			throws IOException {
		final InputStream inputStream = new ByteArrayInputStream(buffer);
		encodeLines(inputStream, outputStream);
	}


	private String encodeBufferToText(final ByteBuffer buffer) {
		return encodeBytesToString(toByteArray(buffer));
	}

	private static void noop() {  
	}


	private static void noopSecond() {  
	}

	private void printNewLine() {
		out.println();
	}

}
