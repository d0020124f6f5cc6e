package com.nhncorp.nelo2.android.queue;

import android.util.Log;

import com.nhncorp.nelo2.android.exception.Nelo2Exception;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A file-backed FIFO of byte arrays kept as a ring buffer. A 16-byte header holds file length,
 * element count, first position and last position, each a big-endian int. Each element is a 4-byte
 * length prefix followed by its data.
 */
public class QueueFile {

	private static final Logger logger = Logger.getLogger(QueueFile.class.getName());

	/**
	 * Upper bound for one element plus its prefix and the file header. add drops data that exceeds
	 * it.
	 */
	private int maxFileSize = (1024 * 1024) * 1;

	/** Initial file size in bytes. */
	private static final int INITIAL_LENGTH = 4096; // one file system block

	/** A buffer of zeros. */
	private static final byte[] zeroBuffer = new byte[INITIAL_LENGTH];

	/**
	 * The underlying file. Uses a ring buffer to store entries. The header
	 * stores the file length, the element count and the positions of the
	 * first and last elements.
	 */
	    final RandomAccessFile file;

	/** Cached file length. */
	int fileLength;

	/** Number of elements. */
	private int elementCount;

	/** Pointer to first (or eldest) element. */
	private QueueFile.Element first;

	/** Pointer to last (or newest) element. */
	private QueueFile.Element last;

	/** In-memory buffer. Big enough to hold the header. */
	private final byte[] headerBuffer = new byte[16]; // HEADER_LENGTH

	private final boolean debugEnabled;
	/**
	 * This file's absolute path.
	 */
	    final String path;

	/**
	 * An existing file's header is used as found. readHeader throws IOException when the stored
	 * length is 0 or larger than the real file.
	 */
	public QueueFile(File file, boolean debugEnabled) throws IOException {
		if (!file.exists()) {
			createFile(file);
		}
		this.debugEnabled = debugEnabled;
		this.path = file.getAbsolutePath();
		this.file = openFile(file);
		try {
			readHeader();
		} catch (IOException e) {
			this.file.close();
			throw e;
		}

	}



	public int getMaxFileSize(){
		return maxFileSize;
	}

	private void log(String log){
		if(debugEnabled){
			Log.d("[NELO2]",log);
		}
	}
	/**
	 * 최대 File 사이즈 지정. 단위는 Byte 임.
	 * 디폴트 1M 사이즈로 지정이되어있음.
	 * 입력데이터가 이 크기보다 큰 경우 해당 데이터는 저장되지 않음.
	 */
	public void setMaxFileSize(int size){
		log("[NELO QUEUE FILE] MaxFileSize : " + size);
		this.maxFileSize = size;
	}

	/**
	 * Writes an int into the buffer, starting at the specified {@code
	 * offset}, in big-endian format.
	 */
	private static void writeInt(byte[] buffer, int offset, int value) {
		// For example, 4096 is written as bytes 00 00 10 00.
		buffer[offset] = (byte) (value >> 24);
		buffer[offset + 1] = (byte) (value >> 16);
		buffer[offset + 2] = (byte) (value >> 8);
		buffer[offset + 3] = (byte) value;
	}

	private static void writeInts(byte[] buffer, int... values) {
		int offset = 0;
		for (int value : values) {
			writeInt(buffer, offset, value);
			offset += 4;
		}
	}

	/**
	 * Reads an int from the buffer, starting at the specified {@code
	 * offset}, in big-endian format.
	 */
	private static int readInt(byte[] buffer, int offset) {
		// Masking with 0xff stops each byte's sign extension from corrupting the higher bits.
		return ((buffer[offset] & 0xff) << 24) + ((buffer[offset + 1] & 0xff) << 16) + ((buffer[offset + 2] & 0xff) << 8) + (buffer[offset + 3] & 0xff);
	}

	private void readHeader() throws IOException {
		file.seek(0);
		file.readFully(headerBuffer);
		fileLength = readInt(headerBuffer, 0);
		if (fileLength > file.length()) {
			throw new IOException("File is truncated. Expected length: "
					+ fileLength + ", Actual length: " + file.length());
		} else if (fileLength == 0) {
			throw new IOException("File is corrupt; length stored in header is 0.");
		}
		elementCount = readInt(headerBuffer, 4);
		int firstOffset = readInt(headerBuffer, 8);
		int lastOffset = readInt(headerBuffer, 12);

		// Only first and last are kept in memory. Other elements are found by walking the length
		// prefixes.
		first = readElement(firstOffset);
		last = readElement(lastOffset);
	}

	/**
	 * Writes header atomically. The arguments contain the updated values. The
	 * struct does not cache the header data.
	 */
	private void writeHeader(int fileLength, int elementCount, int firstPosition, int lastPosition) throws IOException {
		// The whole 16-byte header is written in one call. Callers update their in-memory fields
		// only after this returns.
		writeInts(headerBuffer, fileLength, elementCount, firstPosition, lastPosition);
		file.seek(0);
		file.write(headerBuffer);
	}

	private QueueFile.Element readElement(int position) throws IOException {
		// Position 0 lies inside the header, so it serves as the "no element" marker.
		if (position == 0) return QueueFile.Element.EMPTY;
		// headerBuffer is also scratch space, so after this call it no longer holds header bytes.
		readAt(position, headerBuffer, 0, 4 );
		int length = readInt(headerBuffer, 0);
		return new QueueFile.Element(position, length);
	}

	/**
	 * Creates and fills the file with default values.
	 *
	 * @param file to initialize
	 * @throws IOException if file already exists or setting up initial file
	 *                     fails
	 */
	private static void createFile(File file) throws IOException {
		// Use a temp file so we don't leave a partially-initialized file.
		File tempFile = new File(file.getPath() + ".tmp");
		// Building the file under a temporary name and renaming it means the real path never holds
		// a half-initialised file.
		RandomAccessFile raf = openFile(tempFile);
		try {
			// A new file is 4096 bytes: stored length 4096, count 0, both positions 0.
			raf.setLength(INITIAL_LENGTH);
			raf.seek(0);
			byte[] headerBuffer = new byte[16]; // HEADER_LENGTH
			writeInts(headerBuffer, INITIAL_LENGTH, 0, 0, 0);
			raf.write(headerBuffer);
		} finally {
			raf.close();
		}

		// A rename is atomic.
		if (!tempFile.renameTo(file)) {
			throw new IOException("Rename failed!");
		}
	}

	private static RandomAccessFile openFile(File file) throws FileNotFoundException {
		// "rwd" mode writes file content to storage synchronously on every write.
		return new RandomAccessFile(file, "rwd");
	}

	/**
	 * Wraps the position if it exceeds the end of the file.
	 */
	private int wrapPosition(int position) {
		// Wraps only once, to just after the header. With fileLength 4096, position 4100 becomes
		// 20.
		return position < fileLength ? position
				: 16 + position - fileLength; // HEADER_LENGTH
	}

	/**
	 * Writes count bytes from buffer to position in file. Automatically wraps
	 * write if position is past the end of the file or if buffer overlaps it.
	 *
	 * @param position in file to write to
	 * @param buffer   to write from
	 * @param offset   offset in buffer
	 * @param count    # of bytes to write
	 */
	private void writeAt(int position, byte[] buffer, int offset, int count)
			throws IOException {
		position = wrapPosition(position);
		// An overflowing write continues right after the header, not at 0. With fileLength 4096,
		// position 4090 and count 10, 6 bytes go to 4090 and 4 bytes to 16.
		if (position + count <= fileLength) {
			file.seek(position);
			file.write(buffer, offset, count);
		} else {
			// The write overflows the end of the file.
			int beforeEof = fileLength - position;
			file.seek(position);
			file.write(buffer, offset, beforeEof);
			file.seek(16); // HEADER_LENGTH
			file.write(buffer, offset + beforeEof, count - beforeEof);
		}
	}

	/**
	 * Zeros out the bytes in the given position range of the file.
	 *
	 * @param position in file to write to
	 * @param count    # of bytes to write
	 */
	private void clearRange(int position, int count) throws IOException {

		while (count > 0) {
			// Zeros are written in chunks of at most 4096 bytes, and each chunk wraps on its own.
			int currentCount = Math.min(count, zeroBuffer.length);
			writeAt(position, zeroBuffer, 0, currentCount);
			count -= currentCount;
			position += currentCount;
		}
	}

	/**
	 * Read count bytes into buffer from file at position. Automatically wraps
	 * if position is past the end of the file or if buffer overlaps it.
	 *
	 * @param position in file to read from
	 * @param buffer   to read into
	 * @param offset   offset in buffer
	 * @param count    # of bytes to read
	 */
	private void readAt(int position, byte[] buffer, int offset, int count) throws IOException {
		position = wrapPosition(position);
		if (position + count <= fileLength) {
			file.seek(position);
			file.readFully(buffer, offset, count);
		} else {
			// The read overflows the end of the file.
			int beforeEof = fileLength - position;
			file.seek(position);
			file.readFully(buffer, offset, beforeEof);
			file.seek(16); // HEADER_LENGTH
			file.readFully(buffer, offset + beforeEof, count - beforeEof);
		}
	}

	/**
	 * Adds an element to the end of the queue.
	 *
	 * @param data to copy bytes from
	 */
	public synchronized void add(byte[] data, int offset, int count) throws IOException {
		requireNonNull(data, "buffer");
		// (offset | count) < 0 catches a negative value in either argument with one test.
		if ((offset | count) < 0 || count > data.length - offset){
			Log.e("[NELO2]","[ADD] Offset : " + offset + " , Count : " + count + " / Data.length : " + data.length);
			throw new IndexOutOfBoundsException();
		}
		log("[ADD] data Size : " + count);
		
		/**
		 * data Size가 maxFileSize의 크기를 넘어가는 경우
		 * 해당 패킷 처리하지 않고 return 함.
		 */
		try{
			// Data too large for maxFileSize is logged and dropped. add then returns without
			// throwing.
			expandIfNecessary(count);
		}  catch (Nelo2Exception e) {
			Log.e("[NELO2]","[Add] : " + e.toString() + " / message : " + e.getMessage());
			return;
			
		}
		
		

		boolean wasEmpty = isEmpty();
		// The first element goes right after the header. Later ones go just past the last
		// element's data, wrapped.
		int position = wasEmpty ? 16 :  // HEADER_LENGTH
				wrapPosition(last.position + 4 + last.length);
		QueueFile.Element newLast = new QueueFile.Element(position, count);
		// Write length header.
		writeInt(headerBuffer, 0, count);
		// The element is written before the header. Until writeHeader runs, its bytes lie outside
		// the recorded queue.
		writeAt(newLast.position, headerBuffer, 0, 4);
		// Write data.
		writeAt(newLast.position + 4, data, offset, count);
		// Commit the addition. If wasEmpty, first == last.
		int firstPosition = wasEmpty ? newLast.position : first.position;
		writeHeader(fileLength, elementCount + 1, firstPosition, newLast.position);
		last = newLast;
		elementCount++;
		if (wasEmpty) first = last; // first element

	}

	private int usedBytes() {
		// An empty queue still occupies the 16 header bytes.
		if (elementCount == 0) return 16; // HEADER_LENGTH

		// Contiguous case: first at 16, last at 100 with length 20 gives 84 + 4 + 20 + 16 = 124.
		// In the wrapped case, the used span runs from the header to the end of last, plus first
		// to the end of the file.
		if (last.position >= first.position) {
			// Contiguous queue.
			return (last.position - first.position)   // all but last entry
					+ 4 + last.length + 16; // last entry // HEADER_LENGTH
		} else {
			// tail < head. The queue wraps.
			return last.position   // buffer front + header
					+ 4 + last.length    // last entry
					+ fileLength - first.position; // buffer end
		}
	}

	private int freeBytes() {
		int tempUseByte = usedBytes();
		return fileLength - usedBytes();
	}

	/**
	 * Returns true if this queue contains no entries.
	 */
	public synchronized boolean isEmpty() {
		return elementCount == 0;
	}

	/**
	 * If necessary, expands the file to accommodate an additional element of
	 * the given length.
	 * 남은 공간이 부족하면 오래된 Element를 제거하거나 File을 늘려서 Element가 들어갈 자리를 만듦.
	 */
	private void expandIfNecessary(int dataLength) throws Nelo2Exception, IOException {

		int removedCount = 0;

		// 100 data bytes give an element of 104 bytes and a required length of 120.
		int elementLength = dataLength + 4; // Element.HEADER_LENGTH
		int requiredLength = elementLength + 16; // HEADER_LENGTH

		if(requiredLength > getMaxFileSize()) {
			throw new Nelo2Exception("[ERROR] Element Size bigger than MaxFileSize" + " : DataBytes : " + requiredLength
					+ " /  MaxLength : "
					+ getMaxFileSize()
					+ " / elementCount : " + elementCount);
		}
		int remainingBytes = freeBytes();

		// The file is left unchanged when free space already fits the element.
		if(remainingBytes < elementLength){
			log("---------------------------------------------------------------------------------");
			log("[First]  fileLength : " + fileLength + " / remainingBytes : " + remainingBytes + " / elementLength : " + elementLength + " / raf : " + file.length());
			log("[First]  first.postion : " + first.position + " / first.length : " + first.length + "/ last.postion : " + last.position + " / last.length : " + last.length);
			log("[First]  elementCount : " + elementCount);
			int disableLenth = fileLength - remainingBytes;

			// Contiguous queue. When the new element would end past maxFileSize, the eldest
			// elements are dropped and the rest moved to start right after the header. A single
			// element counts as contiguous when it fits beside the new one.
			if(last.position > first.position || (elementCount == 1 && last.length + 4 + requiredLength <= getMaxFileSize())){
				//Contiguous Queue
				if((last.position + last.length +4 + elementLength) > getMaxFileSize() ){
				
					int totalRemoveByte = last.position + last.length  +4 + elementLength;
					final ArrayList<Integer> removesSizeList = new ArrayList<Integer>();

					try {

						// Collects each element's full size (data plus 4-byte prefix), eldest
						// first.
						readElements(new ElementReader(){
							public synchronized void readElement(InputStream in, int bufferSize) {

								try{
									removesSizeList.add(bufferSize + 4); //Element.HEADER_LENGTH

								}
								catch (Exception e){
									Log.e("[NELO2]","elementSizeList.add(length + Element.HEADER_LENGTH); error occur > "+ bufferSize + "4 : " + e.getMessage());
								}
							}
						});


					} catch (IOException e) {
						Log.e("[NELO2]","[expandIfNecessary] : read IOerror",e);
						throw new Nelo2Exception("[ERROR] Read Element Size error occur : "+ removesSizeList.size());

					} catch (Exception e){
						Log.e("[NELO2]","[expandIfNecessary] : read error",e);
						throw new Nelo2Exception("[ERROR] Read Element Size error occur : "+ removesSizeList.size());
					}

					
					int tempIndex = -1;
					int arraySubLength = 0;
					int tempFirstPosition = first.position;
					int lastElementLength = last.length;
					int led = last.position + last.length  +4;
					int arraySize = removesSizeList.size();
					// Advances a candidate first position element by element. It stops once the
					// bytes from there to the end of last, plus header and new element, fit in
					// maxFileSize. tempIndex counts the elements skipped.
					if(tempFirstPosition < led){
						
						Iterator<Integer> iter = removesSizeList.iterator();
						while(iter.hasNext()){
		
							Integer oneElementRemoveSize = iter.next();

							tempIndex++;

							tempFirstPosition = tempFirstPosition + arraySubLength;
							arraySubLength = oneElementRemoveSize;


							int remainSize = led - tempFirstPosition;

							if((remainSize + 16 + elementLength) <= getMaxFileSize()){ //남은 파일 + ElementLength는 전체 Max사이즈보다 작아야함..
								
								// Turns the full element size into its data length for the new
								// first element.
								arraySubLength -= 4;
								break;
							}
						}
					}
					
					
					int remainSize = led - tempFirstPosition;
					int expandSize = remainSize + 16;
					
					
					// last moves back by the same distance that first moves to 16.
					int tempLastPostionReal = last.position - tempFirstPosition + 16;
					
					int tempelementCount = elementCount - tempIndex;

					writeHeader(remainSize, tempelementCount , 16, tempLastPostionReal);

					int offsetSrc = tempFirstPosition;
					int offsetDest = 16;

					// Copies in 1 MiB blocks to bound the temporary buffer. For example, 2.5 MiB
					// is copied as two full blocks and a 0.5 MiB remainder.
					if(remainSize > (1024*1024)){ // 1M 단위로 끊어서 복사
						int splitBlockSize = (1024 * 1024);
						int overRemainSize = remainSize % splitBlockSize;
						int breakCount = remainSize / splitBlockSize;
						int tempOffset = 0;
						for(int i = 0; i <breakCount; i++){
							byte[] tempBuffer = new byte[splitBlockSize];
							readAt(tempOffset + offsetSrc, tempBuffer, 0, splitBlockSize);
							writeAt(tempOffset + offsetDest, tempBuffer, 0, splitBlockSize);
							tempOffset = tempOffset + splitBlockSize;
						}

						byte[] tempBuffer2 = new byte[overRemainSize];
						readAt(tempOffset + offsetSrc, tempBuffer2, 0, overRemainSize);
						writeAt(tempOffset + offsetDest, tempBuffer2, 0, overRemainSize);
					}else{
						byte[] tempBuffer = new byte[remainSize];
						readAt(offsetSrc, tempBuffer, 0, remainSize);
						writeAt(offsetDest, tempBuffer, 0, remainSize);
					}


					Element newFirstElement = new Element(16, arraySubLength);
					Element newLastElement = new Element(tempLastPostionReal, lastElementLength);



					// The new length is the moved bytes plus the 16-byte header.
					fileLength = expandSize;
					first = newFirstElement;
					last = newLastElement;
					elementCount = tempelementCount;
				}
				
			}else{
				//TAIL < HEAD
				if((first.position - (last.position + last.length +4)) < (elementLength)){

					int remainSize =  (first.position - (last.position + last.length +4));
					log("remainSize  < elemmentLength : " + remainSize + " < " + elementLength);

					final ArrayList<Integer> removesSizeList = new ArrayList<Integer>();

					try {

						readElements(new ElementReader(){
							public synchronized void readElement(InputStream in, int bufferSize) {
							
								try{
									removesSizeList.add(bufferSize + 4);
									
								}
								catch (Exception e){
									Log.e("[NELO2]","elementSizeList.add(length + Element.HEADER_LENGTH); error occur > "+ bufferSize + "4 : " + e.getMessage());
								}
							}
						});


					} catch (IOException e) {
						Log.e("[NELO2]","[expandIfNecessary] : read IOerror",e);
						throw new Nelo2Exception("[ERROR] Read Element Size error occur : "+ removesSizeList.size());

					} catch (Exception e){
						Log.e("[NELO2]","[expandIfNecessary] : read error",e);
						throw new Nelo2Exception("[ERROR] Read Element Size error occur : "+ removesSizeList.size());
					}

					int needSumSize = 0;
					for(Integer oneElementRemoveSize : removesSizeList){
						int removedSize = oneElementRemoveSize + needSumSize;
						removedCount++;
						remove();
						if(remainSize + removedSize > elementLength){
							int newElementLength = fileLength - (removedSize + remainSize) + elementLength;
							break;
						}
						needSumSize = removedSize;

					}
				}
			}
			
			// Whatever trimming was done, the file is grown if space is still short.
			int realFileLength = fileLength;
			int realfreeByte = freeBytes();

			if(realfreeByte < elementLength){

				// For example, length 4096, free 50 and element 104 give 4096 + 104 - 50 + 4 =
				// 4154.
				int totalDataLength = realFileLength + elementLength - realfreeByte + 4;
				realfreeByte = realfreeByte + elementLength;
				
				//1. 일단 File Expand
				//2. Last Pointer 위치 확인.
				//3. 큐가 wrap된 경우 header 뒤의 데이터를 늘어난 영역으로 복사.

				setFileLength(totalDataLength);

				// fileLength still holds the old length here, so the copy below lands at the old
				// end of file. It must be updated only after the move.
				int afterEndPostition = wrapPosition( last.position + 4 + last.length);
				
				// When the end of last falls at or before first, the segment between the header
				// and that end is copied past the old end, so the elements stay in order after
				// growth.
				if (afterEndPostition <= first.position) {

					FileChannel channel = file.getChannel();
					channel.position(fileLength); // destination position
					int count =  afterEndPostition - 16; // HEADER_LENGTH
					if (channel.transferTo(16, count, channel) != count) { // HEADER_LENGTH
						throw new AssertionError("Copied insufficient number of bytes!");
					}
				}
				if( last.position < first.position){

					// last moves by the old length minus 16. With old length 4096 and last at 40,
					// the new position is 4120.
					int new_last_position2 = fileLength + last.position - 16; // HEADER_LENGTH
					writeHeader(totalDataLength, elementCount, first.position, new_last_position2);

					last = new QueueFile.Element(new_last_position2, last.length);
				}else{

					writeHeader(totalDataLength, elementCount, first.position, last.position);
				}

				fileLength =  totalDataLength;
				

			}
		}



	}

	private synchronized void setFileLength(int size) throws IOException{
		file.setLength(size);
		// force(true) writes content and metadata, including the new length, to storage.
		file.getChannel().force(true);

	}

	/**
	 * Reads the eldest element.
	 *
	 * @return the eldest element, or null if the queue is empty
	 */
	public synchronized byte[] peek() throws IOException {
		byte[] data = null;

		// Read before the empty check. EMPTY has length 0.
		int length = this.first.length;
		if(!isEmpty()){
			// A stored length above maxFileSize makes peek return null and clears the queue.
			if(length > getMaxFileSize()){
				log("NeloFileQueue peek : " + length);
				clear();
			}else{
				data = new byte[length];
				readAt(first.position + 4, data, 0, length); // Element.HEADER_LENGTH
			}
		}

		return data;
	}

	public interface ElementReader {
		/**
		 * Reads data from {@code in}.
		 *
		 * @param in source to read a buffer from. Take care not to close this
		 *           stream as it may be shared.
		 */
		void readElement(InputStream in, int bufferSize);
	}

	/**
	 * Invokes the given reader for each element in the queue.
	 */
	public synchronized void readElements(QueueFile.ElementReader reader) throws IOException {
		// Walks from first by each length prefix. The reader gets a stream limited to that
		// element's data.
		int position = first.position;
		for (int i = 0; i < elementCount; i++) {
			Element current = readElement(position);
			QueueFile.ElementInputStream in = new QueueFile.ElementInputStream(current);
			reader.readElement(in, current.length);
			position = wrapPosition(current.position + 4 + current.length); //current.position + Element.HEADER_LENGTH(4)
		}
	}

	private static <T> T requireNonNull(T t, String message) {
		if (t == null) {
			throw new NullPointerException(message);
		}
		return t;
	}


	public synchronized int size(){
		return elementCount;
	}

	public int getFileLength(){
		return fileLength;
	}

	/**
	 * Reads one element's data and follows the wrap past the end of the file.
	 */
	private  final class ElementInputStream extends InputStream {
		private int position;
		private int remaining;

		private ElementInputStream(QueueFile.Element element){
			this.position = wrapPosition(element.position + 4); // Element.HEADER_LENGTH(4)
			this.remaining = element.length;

		}

		@Override public int read(byte[] buffer, int offset, int count) throws IOException {
			requireNonNull(buffer, "buffer");
			
			if ((offset | count) < 0 || count > buffer.length - offset){
				throw new ArrayIndexOutOfBoundsException();
			}
			if (remaining > 0) {
				// A read is capped at the bytes left in the element. -1 signals the end.
				if (count > remaining) {
					count = remaining;
				}
				readAt(position, buffer, offset, count);
				position = wrapPosition(position + count);
				remaining -= count;
			}else{
				count = -1;
			}

			return count;
		}

		@Override public int read() throws IOException {
			if (remaining == 0) {
				return -1;
			}
			file.seek(position);
			int b = file.read();
			// Wrapping after each byte keeps position inside the data area.
			position = wrapPosition(position + 1);
			remaining--;
			return b;
		}
	}

	/**
	 * Removes the eldest element.
	 *
	 * @throws java.util.NoSuchElementException if the queue is empty
	 */

	public synchronized void remove() throws IOException {
		if (isEmpty()) throw new NoSuchElementException();
		// Removing the only element resets the whole file through clear.
		if (elementCount == 1) {
			clear();
		} else {
			// assert elementCount > 1
			int firstOffset = first.position;
			int length = first.length;

			// Clear out data.
			int eraseOffset = firstOffset;
			int eraseLength = length + 4; //Element.HEADER_LENGTH

			// The old element is zeroed before the header moves first forward.
			clearRange(eraseOffset, eraseLength);

			int newFirstOffset = wrapPosition(firstOffset + eraseLength);

			// The next element's length comes from its own prefix.
			readAt(newFirstOffset, headerBuffer, 0, 4); // Element.HEADER_LENGTH
			int newFirstLength = readInt(headerBuffer, 0);
			writeHeader(fileLength, elementCount - 1, newFirstOffset, last.position);
			elementCount--;
			first = new QueueFile.Element(newFirstOffset, newFirstLength);
		}
	}
	/**
	 * Clears this queue. Truncates the file to the initial size.
	 */
	public synchronized void clear() throws IOException {
		// Commit the header.
		file.seek(0);
		// Zeroes the first 4096 bytes, header included, before writing a fresh empty header.
		file.write(zeroBuffer);
		writeHeader(INITIAL_LENGTH, 0, 0, 0);
		elementCount = 0;
		first = QueueFile.Element.EMPTY;
		last = QueueFile.Element.EMPTY;
		// The file is truncated only when it had grown past 4096 bytes.
		if (fileLength > INITIAL_LENGTH) setFileLength(INITIAL_LENGTH);
		fileLength = INITIAL_LENGTH;
	}

	/**
	 * A pointer to an element.
	 */
	static class Element {
		/**
		 * Position 0 marks "no element" for both first and last of an empty queue.
		 */
		static final QueueFile.Element EMPTY = new QueueFile.Element(0, 0);
		/**
		 * Position in file.
		 */
		final int position;

		/** The length of the data. */
		final int length;

		Element(int position, int length) {
			this.position = position;
			this.length = length;
		}

		@Override public String toString() {
			return getClass().getSimpleName()
					+ "[position = " + position
					+ ", length = " + length + "]";
		}
	}

	@Override public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append(getClass().getSimpleName()).append('[');

		builder.append("fileLength=").append(fileLength);
		builder.append(", size=").append(elementCount);
		builder.append(", first=").append(first);
		builder.append(", last=").append(last);
		builder.append(", element lengths=[");
		try {
			readElements(new QueueFile.ElementReader() {
				boolean isFirst = true;

				@Override public void readElement(InputStream in, int bufferSize) {

					if (isFirst) {
						isFirst = false;
					} else {
						builder.append(", ");
					}
					// Sizes are listed with the 4-byte prefix included.
					builder.append(bufferSize + 4);
				}
			});
		} catch (IOException e) {
			// A read failure is only logged. The lengths gathered so far are still returned.
			logger.log(Level.WARNING,"read error" , e);
		}

		builder.append("]]");
		return builder.toString();
	}

}
