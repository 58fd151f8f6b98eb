package com.cymelia.jxds.backends.lpr.stack;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
	 * LPRSocket provides a way to create a connection to a
	 * printer with a specified socket creation timeout.
	 */
	public class LPRSocket
	{
		/**
		 * Matches the timeout unit: one poll is one hundred milliseconds.
		 */
		private static final int POLL_TIME = 100; //milliseconds

		 /**
		 * getSocket attempts to create a socket with a timeout.
		 */
		 public static Socket getSocket(InetAddress address, int port, int timeoutInHundredsOfMilliseconds) throws InterruptedIOException, IOException
		 {
		 	// Connecting runs on its own thread so that the blocking Socket constructor can be
		 	// given up on after the timeout.
		 	SocketThread socketThread = new SocketThread(address, port);
		 	socketThread.start();

			int elapsedTime = 0;

		 	while (socketThread.isConnected() == false) {
		 		// Uses > rather than >=, so a timeout of 30 fails only after the 31st poll. The
		 		// count is polls, not clock time.
		 		if (elapsedTime > timeoutInHundredsOfMilliseconds) {
					// Marks the attempt unwanted so that a socket connecting later is closed
					// instead of left open.
					socketThread.abandon();
					throw new InterruptedIOException("Failed to establish connection to printer");
		 		} else if (socketThread.isError() == true) {
		 			throw socketThread.getException();
		 		} else {
					try {
						Thread.currentThread().sleep(POLL_TIME);
					} catch (InterruptedException ignored) { }
					++elapsedTime;
		 		}
		 	}

			return socketThread.getSocket();
		 }

		 /**
		 * getSocket attempts to create a socket with a timeout.
		 */
		 public static Socket getSocket(String host, int port, int timeoutInHundredsOfMilliseconds) throws InterruptedIOException, IOException, UnknownHostException
		 {
		 	return getSocket(InetAddress.getByName(host), port, timeoutInHundredsOfMilliseconds);
		 }

		/**
		 * SocketThread is a threaded socket creator that allows a succesfully created socket
	         * to be handed off to a socket timeout enabled thread.
		 */
		 private static class SocketThread extends Thread
		 {
		 	/**
		 	 * Volatile so that the polling thread sees the socket stored by this thread.
		 	 */
		 	private volatile Socket s_connection = null;
		 	private String s_host = null;
			private InetAddress s_inet = null;
			private int s_port = 0;
			private IOException s_exception = null;
			private boolean s_abandoned = false;

		 	public SocketThread(String host, int port)
		 	{
		 		s_host = host;
		 		s_port = port;
		 	}

		 	public SocketThread(InetAddress inet, int port)
		 	{
		 		s_inet = inet;
				s_port = port;
		 	}

		 	/**
		 	* The run method.
		 	*/
		 	public void run()
		 	{
		 		Socket temp = null;

		 		try {
                            if(s_host != null)
                            {
		 			temp = new Socket(s_host, s_port);
                            }
                            else
                            {
		 			temp = new Socket(s_inet, s_port);
                            }
		 		} catch (IOException e) {
		 			s_exception = e;
		 			return;
		 		}

		 		// Locks with abandon, so a late socket is either closed here or stored and closed
		 		// by abandon.
		 		synchronized (this) {
		 			if (s_abandoned) {
		 				try {
		 					temp.close();
		 				} catch (IOException ignored) { }
		 				return;
		 			}
		 			s_connection = temp;
		 		}
		 	}

		 	/**
		 	* isConnected tests if the thread successfully
                      * produced a connection.
		 	*/
		 	public boolean isConnected()
		 	{
		 		return null != s_connection;
		 	}

		 	/**
		 	* isError tests whether an exception was generated
		 	* during the connection routine.
		 	*/
		 	public boolean isError()
		 	{
		 		return null != s_exception;
		 	}

		 	/**
		 	* getSocket returns a Socket from this thread object.
		 	*/
		 	public Socket getSocket()
		 	{
		 		return s_connection;
		 	}

		 	/**
		 	* getException returns the exception raised while creating the socket.
		 	*/
		 	public IOException getException()
		 	{
		 		return s_exception;
		 	}

		 	/**
		 	* abandon marks the connection as no longer wanted and
		 	* closes any socket that has already been created.
		 	*/
		 	public synchronized void abandon()
		 	{
		 		s_abandoned = true;
		 		if (s_connection != null) {
		 			try {
		 				s_connection.close();
		 			} catch (IOException ignored) { }
		 		}
		 	}
		}

	}
