/*
 * Splits a UTF-8 byte stream into text lines ended by '\n' and drops one '\r' placed just before
 * it. A reused byte buffer is filled from the input. A line found inside the buffer is decoded in
 * place, while a line that crosses the buffer end is gathered chunk by chunk into a growing byte
 * collector. readLine and close both lock on the input stream, and a null buffer marks the reader
 * as closed.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import com.google.common.base.Charsets;

/**
 * 读取以换行符分割的文字, 不支持字符集 UTF-8 以外的编码方式.
 */
class LineReader implements Closeable {

  private final InputStream stream;
  private final Charset charset; // 字符集编码方式
  private byte[] buffer;         // 读取内容的缓冲区
  private int pos;               // 当前读取的位置
  private int limit;             // 读取到最后位置

  /**
   * 创建一行一行读取内容的读取器.
   *
   * @param stream  输入流
   * @param charset 字符编码方式
   */
  public LineReader(InputStream stream, Charset charset) {
    this(stream, 8192, charset);
  }

  /**
   * 创建一行一行读取内容的读取器.
   *
   * @param stream   输入流
   * @param capacity 读取缓冲区的大小, 默认 8K
   * @param charset  字符编码方式
   */
  public LineReader(InputStream stream, int capacity, Charset charset) {
    if (stream == null || charset == null) {
      // A null stream or charset fails here with a NullPointerException, because throwing null
      // raises one.
      throw null;
    } else if (capacity < 0) {
      throw new IllegalArgumentException("capacity <= 0");
    } else if (!charset.equals(Charsets.UTF_8)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }
    this.stream = stream;
    this.charset = charset;
    this.buffer = new byte[capacity];
  }

  // 读取数据到缓冲区
  private void fillBuffer() throws IOException {
    int result = stream.read(buffer, 0, buffer.length);
    if (result == -1) {
      // End of input is reported as EOFException, not as a null line.
      throw new EOFException();
    }
    pos = 0;
    limit = result;
  }

  @Override
  public void close() throws IOException {
    synchronized (stream) {
      if (buffer != null) {
        buffer = null;
        stream.close();
      }
    }
  }

  public boolean isEof() {
    // Becomes true only when input ends inside the refill loop of readLine, which sets limit to -1
    // before refilling; end of input at the first refill leaves limit as it was.
    return limit == -1;
  }

  public String readLine() throws IOException {
    synchronized (stream) {
      if (buffer == null) {
        throw new IOException("LineReader is closed");
      }

      // 如果缓冲区中没有有效的数据, 重新从文件读取数据到缓冲区中
      if (pos >= limit) {
        fillBuffer();
      }

      // 搜索有效缓冲区的换行符, 如果找到换行则创建字符串
      for (int counter = pos; counter != limit; ++counter) {
        if (buffer[counter] == '\n') {
          // The '\r' is dropped only if it sits in the current chunk: bytes "ab\r\n" at pos 0 give
          // counter 3, lineEnd 2 and the line "ab", and pos then becomes 4.
          int lineEnd = (counter != pos && buffer[counter - 1] == '\r') ? counter - 1 : counter; // 跳过 '\r'
          String result = new String(buffer, pos, lineEnd - pos, charset.name());
          pos = counter + 1;
          return result;
        }
      }

      // From here the local stream hides the input field and collects a line that spans refills;
      // its toString strips a '\r' that came just before a '\n' at the start of a new chunk.
      ByteArrayOutputStream stream = new ByteArrayOutputStream(limit - pos + 80) {
        @Override
        public String toString() {
          int size = super.count;
          if (size > 0 && buf[size - 1] == '\r') {
            size--; // 跳过 '\r'
          }
          try {
            return new String(super.buf, 0, size, charset.name());
          } catch (UnsupportedEncodingException exp) {
            throw new AssertionError(exp); // not possible
          }
        }
      };
      while (true) {
        stream.write(buffer, pos, limit - pos); // 将数据写入到缓存区流中
        limit = -1; // 缓冲区被无效化
        // If input ends before a '\n', the EOFException propagates and the bytes gathered so far
        // are dropped.
        fillBuffer();   // 重新拷贝数据到缓冲区
        for (int counter = pos; counter != limit; ++counter) {
          if (buffer[counter] == '\n') {
            if (counter != pos) {
              stream.write(buffer, pos, counter - pos);
            }
            pos = counter + 1;
            return stream.toString();
          }
        }
      }
    }
  }
}
