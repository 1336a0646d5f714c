/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): the wire both
 * the client (CoamAccess) and the local agent (agent.OamAgent) speak.
 */
package com.huawei.ans.uoa.oamlib;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One TCP connection carrying serialized requests (Object[]: id, false, command, arguments...) and replies
 * (id, true, result...). Requests that arrive are handled one after another on a thread of their own, so a
 * handler may itself send requests; request() waits for the matching reply.
 */
public class Link
{
    /**
     * Handles what the other side sends.
     */
    public interface Receiver
    {
        Object[] received(Link link, Object[] request);

        void closed(Link link);
    }

    private static final long REPLY_TIMEOUT_MS = 10000L;

    private final Socket socket;

    private final ObjectOutputStream out;

    private final ObjectInputStream in;

    private final Receiver receiver;

    private final AtomicLong ids = new AtomicLong();

    private final Map<Long, BlockingQueue<Object[]>> pending = new ConcurrentHashMap<Long, BlockingQueue<Object[]>>();

    private final ExecutorService handler = Executors.newSingleThreadExecutor();

    private volatile boolean closed = false;

    public Link(Socket socket, Receiver receiver) throws IOException
    {
        this.socket = socket;
        this.receiver = receiver;
        this.out = new ObjectOutputStream(socket.getOutputStream());
        out.flush();
        this.in = new ObjectInputStream(socket.getInputStream());
        Thread reader = new Thread(new Runnable()
        {
            public void run()
            {
                read();
            }
        }, "oamlib-link-" + socket.getLocalPort());
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Sends a request and waits for its reply; null when the link is down or no reply came in time.
     */
    public Object[] request(Object... command)
    {
        if (closed)
        {
            return null;
        }
        long id = ids.incrementAndGet();
        BlockingQueue<Object[]> reply = new ArrayBlockingQueue<Object[]>(1);
        pending.put(id, reply);
        try
        {
            send(id, false, command);
            return reply.poll(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
        catch (IOException e)
        {
            close();
            return null;
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            return null;
        }
        finally
        {
            pending.remove(id);
        }
    }

    public boolean isClosed()
    {
        return closed;
    }

    public void close()
    {
        if (closed)
        {
            return;
        }
        closed = true;
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            // already gone
        }
        handler.shutdown();
        receiver.closed(this);
    }

    private synchronized void send(long id, boolean isReply, Object[] body) throws IOException
    {
        Object[] message = new Object[body.length + 2];
        message[0] = id;
        message[1] = isReply;
        System.arraycopy(body, 0, message, 2, body.length);
        out.writeUnshared(message);
        out.flush();
        out.reset();
    }

    private void read()
    {
        try
        {
            while (!closed)
            {
                final Object[] message = (Object[]) in.readObject();
                final long id = (Long) message[0];
                final Object[] body = new Object[message.length - 2];
                System.arraycopy(message, 2, body, 0, body.length);
                if ((Boolean) message[1])
                {
                    BlockingQueue<Object[]> reply = pending.get(id);
                    if (null != reply)
                    {
                        reply.offer(body);
                    }
                    continue;
                }
                handler.execute(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            send(id, true, receiver.received(Link.this, body));
                        }
                        catch (IOException e)
                        {
                            close();
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            close();
        }
    }
}
