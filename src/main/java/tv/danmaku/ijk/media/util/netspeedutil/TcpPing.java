/*
 * Measures TCP round-trip time to a domain on port 80 by repeating a timed probe a set number of
 * times. doPingTask submits the pingable callable to the normal pool of MediaThreadUtils once per
 * attempt. It waits up to mTimeout for each attempt, paces attempts to mInterValTime and gathers
 * each result into mRttTimeArray. Each probe resolves the domain, connects, writes one byte and
 * closes, sharing mStartTime, mSocket, mRttTime and mCdnIp with the caller through instance
 * fields. stopTestSpeed or setTaskQuit ends the loop before the next attempt.
 */
package tv.danmaku.ijk.media.util.netspeedutil;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TcpPing implements SpeedTask{

    private int port;
    private String domain;
    private int messageSize;
    private Socket mSocket;

    /**
     * Set before the DNS lookup, so each measured time covers name resolution, the connect, the
     * one-byte write and the close, not the connect alone.
     */
    private long mStartTime;

    private long mRttTime = 0;
    private String mCdnIp = "";

    private int mPingCount = 0; //ping次数
    private ArrayList<Long> mRttTimeArray;

    private int mTimeout = 500; //超时时间ms
    private int mInterValTime = 500; //间隔时间ms

    private Thread pingThread;

    private boolean mTaskQuit = false;

    private SpeedTask.OnPingCompleteListener mOnPingCompleteListener;

    public TcpPing(String domain, int messageSize, int pingCount, int timeout, int interval) throws IOException, InterruptedException {
        this.port = 80;
        this.domain = domain;
        this.messageSize = messageSize;
        // A zero-filled buffer of messageSize bytes, from which each ping sends just one byte.
        this.mDumpBuffer= ByteBuffer.allocate(messageSize);
        this.mPingCount = pingCount;
        this.mRttTimeArray =  new ArrayList<>(pingCount);

        this.mTimeout = timeout;
        this.mInterValTime = interval;

    }

    private ByteBuffer mDumpBuffer = null;
    private String getCdnIp() throws IOException {
        mStartTime = System.nanoTime();
        InetAddress serverip = InetAddress.getByName(domain);
        return serverip.getHostAddress();
    }

    /***
     *
     *
     *
     *mTaskQuit:true code:0,rtt:array[]
     * 非stop的异常场景 code:1,rtt:[-1]
     * stop的情况 code:0, rtt:[]
     * 正常 code:0,  rtt:[-1,20]
     *
     * */
    public ResultBean doPingTask() {
        long startTime = System.currentTimeMillis();
        ResultBean resultBean = new ResultBean();
        resultBean.setIp("");
        resultBean.setCdnip("");
        int code = 0;
        // Counts attempts down from mPingCount. The decrement sits in finally, so a timed-out or
        // failed attempt still uses up one of the count.
        for( int i = mPingCount; i != 0; ){
            if(mTaskQuit) break;
            Future<Long> futureRtt = MediaThreadUtils.submit(pingable);
            if(futureRtt != null) {
                long rtt = -1L;
                try {
                    long _wait = System.currentTimeMillis();
                    // Waits at most mTimeout ms; if the wait runs out, a TimeoutException lands in
                    // the catch below.
                    rtt = futureRtt.get(mTimeout, TimeUnit.MILLISECONDS);
                    long pingDoneTime = System.currentTimeMillis() - _wait;
                    // sleep only for what is left of the interval
                    if (pingDoneTime > 0 && pingDoneTime < mInterValTime) {
                        // With a 500 ms interval and a probe that returned after 120 ms, this
                        // sleeps 380 ms, keeping attempts about one interval apart. A probe slower
                        // than the interval gets no sleep.
                        Thread.sleep((mInterValTime - pingDoneTime));
                    }
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    e.printStackTrace();
                    // cancel(true) interrupts a running worker, and the isInterrupted checks in
                    // pingable stop it between resolving, connecting and writing.
                    futureRtt.cancel(true);
                    // One failed attempt is enough to make the whole result report code 1, while
                    // the other attempts keep their measured times.
                    code = 1;
                    rtt = -1L;
                } finally {
                    i--;
                    // Failures are recorded as -1, so the list holds one entry per attempt, in
                    // order.
                    mRttTimeArray.add(rtt);
                }
            }
        }

        resultBean.setErrcode(code);
        // mCdnIp holds the address from the latest connect, or "" if no attempt reached
        // initChannel.
        resultBean.setCdnip(mCdnIp);
        resultBean.setIp(NetWorkUtil.getIpaddr());
        resultBean.setRtt(mRttTimeArray);
        return resultBean;
    }

    public Callable<Long> pingable = new Callable<Long>() {
        @Override
        public Long call() throws Exception {
            String ip = getCdnIp();
            if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
            initChannel(ip);
            if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
            if(mDumpBuffer != null)
                ping(mDumpBuffer);
            // Converts nanoseconds to whole milliseconds by truncation. For example, 23,700,000 ns
            // becomes 23.
            long time = mRttTime /1000000;
            return time;
        }
    };


    public void initChannel(String ip) throws IOException {
        if(TextUtils.isEmpty(ip)) return;
        mSocket = new Socket();
        mCdnIp = ip;
        // The connect uses the same mTimeout as the whole-attempt wait in doPingTask, so a slow
        // DNS lookup leaves the connect less time before the caller gives up.
        mSocket.connect(new InetSocketAddress(ip, port), mTimeout);
    }

    public void ping(ByteBuffer dumpBuffer) throws IOException {
        // ByteBuffer.get reads the byte at the buffer's position and advances it, and write(int)
        // sends that single byte, so messageSize does not set how much is sent.
        mSocket.getOutputStream().write(dumpBuffer.get());
        mSocket.close();
        // Taken after close, so the interval ends once the byte is written and the socket is
        // closed. No reply from the server is awaited.
        mRttTime = System.nanoTime() - mStartTime;
    }

    @Override
    public ResultBean startTask(String domain) {
        // The domain argument is not used; the domain given to the constructor is the one pinged.
        return doPingTask();
    }

    @Override
    public int releaseTask() {
        return 0;
    }

    @Override
    public long getSendSize() {
        return 0;
    }

    @Override
    public void setOnPushCompleteListener(SpeedTask.OnPushCompleteListener listener) {

    }

    @Override
    public void setOnPingCompleteListener(SpeedTask.OnPingCompleteListener listener) {
        mOnPingCompleteListener = listener;
    }

    public void setTaskQuit(){
        mTaskQuit = true;
    }

    private boolean isBlocking(){
        return false;
    }

    @Override
    public int stopTestSpeed() {
        // Only sets the flag. An attempt already being waited on in doPingTask runs to its result
        // or timeout before the loop sees the flag.
        mTaskQuit = true;
        return 0;
    }
}
