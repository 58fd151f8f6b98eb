package com.cymelia.jxds.backends.lpr.stack;

import com.cymelia.jxds.core.messaging.ProgressMessage;
import com.cymelia.jxds.core.util.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Observable;
import java.util.Observer;

/**
 * Client side of the line printer daemon protocol. Each daemon_* call opens a connection if
 * needed, sends one command and closes the connection again, so no session survives between calls.
 * Observers receive a ProgressMessage after each chunk of job data.
 */
public class LPRStack extends Observable
{
	public static final int NO_ERR = 0; // no errors occured

	public static final int DAEMON_PRINT_WAITING = 0x01; // print any
															// waiting jobs

	public static final int DAEMON_RECEIVE_JOB = 0x02; // recieve a job

	public static final int DAEMON_GET_QUEUE_SHORT = 0x03; // queue state in
															// short form

	public static final int DAEMON_GET_QUEUE_LONG = 0x04; // queue state
															// in long form

	public static final int DAEMON_DELETE_JOB = 0x05; // delete a job

	/**
	 * These subcommand values reuse 0x01-0x03. They are only sent after DAEMON_RECEIVE_JOB has
	 * been acknowledged, so they never mix with the top-level commands above.
	 */
	public static final int DAEMON_RECEIVE_ABORT = 0x01; // cmd to abort job

	public static final int DAEMON_RECEIVE_CFA = 0x02; // cmd to present
														// control file

	public static final int DAEMON_RECEIVE_DFA = 0x03; // cmd to present
														// data file

	// Timeout in milliseconds for network connects...
	// i.e. if a lpr server doesn't respond in time
	// we assume something is up with him and die
	public int socket_creation_timeout;

	// Timeout in milliseconds for data stream reads..
	// i.e. if data does't flow in time we time out
	public int io_timeout;

	// name of the machine this code is running on... set automatically
	public String client_host;

	// state variables...
	private boolean connection_open;
	private Socket daemon_connection;
	private DataOutputStream to_daemon; // data from here goes to the
										// lpr server

	private DataInputStream from_daemon; // read this to recieve
											// data from the lpr
											// server

	// Daemon Configuration attributes...
	// used to hold the configuration parameters....
	// these can be later used to access the daemon
	private String daemon_host;

	private int daemon_port;

	private String queue;

	private String user_name;

	public Control_file control_job;

	/**
	 * Starts at 0 for each instance. One value names the data file, the control file and the
	 * control file's f and U entries of a single job.
	 */
	private int next_unused_id = 0;

	// a flag that may time to time be set from another threads
	// to cause the currently executing job to be aborted...
	private boolean abortJob = false;

	// reference to the system logger object...
	private Logger logger;

	// -----------------------------------------------------------------
	// Port: LPRStack
	// Description: Constructor with timeouts, daemon host and port
	// -----------------------------------------------------------------
	public LPRStack(int timeout, int timeout2, String dhost, int dport)
	{
		// initialze the state of the client
		init_client();

		// set the config parameters before we try to use them..
		set_socket_creation_timeout(timeout);
		// Values from init_client are overwritten here. queue stays null, so every daemon command
		// throws -808 until set_queue is called.
		set_io_timeout(timeout2);
		set_daemon_host(dhost);
		set_daemon_port(dport);

	}

	// -----------------------------------------------------------------
	// Port: LPRStack
	// Description: Constructor with timeouts, daemon host and queue
	// -----------------------------------------------------------------
	public LPRStack(int timeout, int timeout2, String dhost, String qname)
	{
		// initialze the state of the client
		init_client();

		// set the config parameters before we try to use them..
		set_socket_creation_timeout(timeout);
		// The port keeps the 515 default from init_client.
		set_io_timeout(timeout2);
		set_daemon_host(dhost);
		set_queue(qname);
	}

	// -----------------------------------------------------------------
	// Port: LPRStack
	// Description: Constructor with timeouts, daemon host, port and queue
	// -----------------------------------------------------------------
	public LPRStack(int timeout, int timeout2, String dhost, int dport, String qname)
	{
		// initialze the state of the client
		init_client();

		// set the config parameters before we try to use them..
		set_socket_creation_timeout(timeout);
		set_io_timeout(timeout2);
		set_daemon_host(dhost);
		set_daemon_port(dport);
		set_queue(qname);

	}

	// -----------------------------------------------------------------
	// Port: LPRStack
	// Description: Constructor with timeouts, daemon host, port, queue
	// and user name
	// -----------------------------------------------------------------
	public LPRStack(int timeout, int timeout2, String dhost, int dport, String qname, String jname)
	{
		// initialze the state of the client
		init_client();

		// set the config parameters before we try to use them..
		set_socket_creation_timeout(timeout);
		set_io_timeout(timeout2);
		set_daemon_host(dhost);
		set_daemon_port(dport);
		set_queue(qname);
		set_user_name(jname);
	}

	// -----------------------------------------------------------------
	// Port: LPRStack
	// Description: Constructor intializes client... needs
	// configuration info before any other methods can be
	// exercised.
	// -----------------------------------------------------------------
	public LPRStack(int timeout, int timeout2)
	{
		// init_client must run before the setters because they log through logger, which it
		// assigns. The host stays null, so open_connection throws -808 until set_daemon_host is
		// called.
		init_client();
		set_socket_creation_timeout(timeout);
		set_io_timeout(timeout2);
	}

	// get the current value of the timeout parameter...
	public int socket_creation_timeout()
	{
		return socket_creation_timeout;
	}

	// get the current value of the io timeout parameter...
	public int get_io_timeout()
	{
		return io_timeout;
	}

	// get the hostname of the lpr server being used
	public String get_daemon_host()
	{
		return daemon_host;
	}

	// get the port of the lpr server being used
	public int get_daemon_port()
	{
		return daemon_port;
	}

	// get the job id that would be used for the next job sent without
	// an admin set id
	public int get_next_unused_id()
	{
		// This is the raw counter. File names use only its last three digits, as built by
		// dfa_id_to_string.
		return next_unused_id;
	}

	// get the current queue name in use for this
	public String get_queue()
	{
		return queue;
	}

	// get the current user name in use for this
	public String get_user_name()
	{
		return user_name;
	}

	// ----------------------------------------
	// Config parameter updates here...
	// ----------------------------------------

	// set the socket creation timeout to be used during further
	// communication... remember that we need to limit the time
	// we spend waiting for a response on our socket creation call
	// while we are operating in cases where we are scanning for servers
	// if it times-out we throw a LprStackException..
	public void set_socket_creation_timeout(int timeout)
	{
		logger.log(2, "lprstack", "socket_creation_timeout set to: " + timeout);
		this.socket_creation_timeout = timeout;
	}

	// set the socket io timeout to be used..
	// if an oper times out we may trigger something
	// similar to the flow controlled state in xdre...
	// for now we will be conservative and we will throw
	// a LprStackException
	public void set_io_timeout(int timeout)
	{
		logger.log(2, "lprstack", "io_timeout set to: " + timeout);
		this.io_timeout = timeout;
	}

	// set the host of the lpr server to contact...
	public void set_daemon_host(String host)
	{
		logger.log(2, "lprstack", "Daemon host set to: " + host);
		this.daemon_host = host;
	}

	// We allow the caller to set the port value...
	public void set_daemon_port(int port)
	{
		logger.log(2, "lprstack", "Daemon port set to: " + String.valueOf(port));
		this.daemon_port = port;
	}

	// set the current queue...the caller can call this method any time...
	// its value is used by other methods as needed
	public void set_queue(String queue)
	{
		logger.log(2, "lprstack", "Queue set to: " + queue);
		this.queue = queue;
	}

	// set the current user name... the caller can call this method any
	// time and the stack methods will provide a default name for jobs
	// as needed in their operation.
	public void set_user_name(String name)
	{
		logger.log(2, "lprstack", "User name set to: " + name);
		this.user_name = name;
	}

	// ------------------------------------------------
	// --- Public methods (non-raw)
	// ------------------------------------------------

	// closes any outstanding connection currently open at the access point..
	public void close_connection()
	{
		// Does nothing when not open. Close errors are only logged, and the flag is cleared
		// anyway, so the next ready_communication opens a fresh socket.
		if (connection_open)
		{
			try
			{
				to_daemon.close();
				from_daemon.close();
				daemon_connection.close();
			}
			catch (Exception e)
			{
				logger.log(2, "lprstack", "Exception cuaght while trying to close connection.");
			}
			connection_open = false;
		}

	}

	// ---------------------------------------
	// generic daemon communication methods...
	// these methods really should not be used
	// directly by clients of this stack...
	// ---------------------------------------

	// where indicates which daemon operation the error occured in

	private void confirm_acknowledge(String where, int errorCode) throws Exception
	{
		// if what we were trying as we are not even open.. we can't get
		// a confirmation of an operation that we didin't perform..
		if (!connection_open)
		{
		}
		else
		{
			// Waits up to io_timeout for the single status byte. A timeout surfaces as
			// SocketTimeoutException, not LprStackException.
			byte errLevel;
			errLevel = from_daemon.readByte();

			// Zero means accepted. Any other byte throws with the raw server value as the
			// LprStatusCode and the caller's errorCode. When the connection is closed this method
			// returns without reading or throwing.
			if (errLevel != (byte) 0)
			{
				logger.log(2, "lprstack", "Lpr server returned error code " + String.valueOf(errLevel) + " for " + where);
				LprStackException e = new LprStackException(this, "Lpr server returned error code " + String.valueOf(errLevel) + " for "
						+ where);
				e.setExceptionLocation(where);
				e.setErrorCode(errorCode);
				e.setLprStatusCode(errLevel);
				throw e;
			}
		}
	}

	// Convert a ID to its equivalet string version...
	// this uses 3 decimal digits with leading zeros
	// as needed... if the number > 999 this routine has problems..
	// the logic here should prevent erronious usages
	// Note: I think this call will have problems if the input id
	// was unsigned (due to Java not having unsigned numbers)
	public String dfa_id_to_string(int id)
	{
		// reduce the size of the number ... bad things
		// can happen later if we allow > 999 to leak though this
		// method
		int t = id % 1000;

		logger.log(2, "lprstack", "Dfa_id_to_string called with " + String.valueOf(id) + " as parameter.");

		// now return the string we build...
		String out;
		// Three digits with leading zeros: 7 gives "007", 42 gives "042", and 1234 wraps to "234".
		// Ids therefore repeat every 1000 jobs.
		out = String.valueOf(t / 100);
		out += String.valueOf((t / 10) % 10);
		out += String.valueOf((t) % 10);

		return out;
	}

	// if the settings are bad.. we can't contact the client yet...
	// so we use defaults so we can at least say hello.
	// setting daemon_host = null insures that the caller had to have set the daemon
	// before they could contact a server... we can help them along a bit
	// and set some resonable defaults for them.
	private void init_client()
	{
		// Assigned first because this method and every setter log through it.
		logger = Logger.getInstance();

		logger.log(2, "lprbackend", "LPRStack constructor");

		try
		{
			// On failure client_host stays null, and make_simple_cf then throws -843 for every
			// job.
			client_host = (InetAddress.getLocalHost()).getHostName();
		}
		catch (Exception e)
		{
			logger.log(2, "lprstack", "Debuggin message: " + e.getMessage());
			logger.log(2, "lprstack", "Couldn't resolve local hostname");
			client_host = null;
		}

		// lets set the default values for some of the important fields..
		connection_open = false;
		control_job = new Control_file();
		daemon_host = null; // if no host specified we throw exception
		// 515 is the well-known lpd port.
		daemon_port = 515; // good default port to use
		queue = null;
		user_name = "";
	}

	private void make_simple_cf(String job_name) throws Exception
	{
		// user_name is non-null unless set_user_name(null) was called.
		if ((client_host == null) || (user_name == null))
		{
			LprStackException e = new LprStackException(this, "Some fields not initialized in make_simple_cf");
			e.setErrorCode(-843);
			throw e;
		}

		control_job = new Control_file();
		// Control lines: H is the client host, P the user, f the data file to print, and U the
		// data file to unlink afterwards. The f and U names must match the data file name sent
		// with DAEMON_RECEIVE_DFA, so they are built from the same id and user name.
		control_job.add_command('H', client_host); // put local host name in place
		control_job.add_command('P', user_name); // current user
		control_job.add_command('f', "dfA" + dfa_id_to_string(next_unused_id) + user_name);
		control_job.add_command('U', "dfA" + dfa_id_to_string(next_unused_id) + user_name);
		control_job.print_dump(); // could use test it.
	}

	// themain open socket method...
	// this routine is the routine that mostly every command uses to
	// start things going on the socket.
	public void open_connection() throws Exception
	{
		// lets do a teeny tiny bit of checking first...

		// the daemon hostname is filled in on certain commands...
		if (daemon_host == null)
		{
			// Checked even when a connection is already open.
			logger.log(2, "lprstack", "Daemon host not specified in open_connection.");
			LprStackException e = new LprStackException(this, "No daemon host specified in open_connection");
			e.setErrorCode(-808);
			throw e;
		}

		if (!connection_open)
		{
			try
			{
				daemon_connection = LPRSocket.getSocket(daemon_host, daemon_port, socket_creation_timeout);

				// length in milliseconds..
				daemon_connection.setSoTimeout(io_timeout);

				to_daemon = new DataOutputStream(daemon_connection.getOutputStream());
				from_daemon = new DataInputStream(daemon_connection.getInputStream());

				// Set only after the socket and both streams exist, so a failure part-way leaves
				// it false.
				connection_open = true;
			}
			catch (Exception e)
			{
				// A failed connect is not rethrown. ready_communication detects it through
				// connection_open and throws -816.
				connection_open = false;
				if (daemon_connection == null)
				{
					logger.log(2, "lprstack", "open failed -- daemon connection == null");
				}

				if (to_daemon == null)
				{
					logger.log(2, "lprstack", "open failed -- to_daemon == null");
				}

				if (from_daemon == null)
				{
					logger.log(2, "lprstack", "open failed -- from_daemon == null");
				}

				// a failed connect is not thrown here... the caller
				// checks connection_open to find out whether we connected
			}

		}

	}

	// an convenience command to ready the state
	// of the stack for communication using with
	// the lpr server.... a certain number of
	// common variables need to be set and we want
	// to set them in a deterministic fashion
	private void ready_communication() throws Exception
	{
		// we check at this point of the operation
		// to insure that we have enough data to proceed
		// if something is wrong.
		if (!connection_open)
		{
			open_connection();
			if (!connection_open)
			{
				logger.log(2, "lprstack", "Problem attemting to open connection in print_waiting_jobs");
				LprStackException e = new LprStackException(this, "Connection cannot open in ready_communication");
				e.setErrorCode(-816);
				throw e;
			}

		}
		// Checked after opening, because every command line starts with the queue name.
		if (queue == null)
		{
			logger.log(2, "lprstack", "Queue wasn't specified");
			LprStackException e = new LprStackException(this, "Queue not specified in ready_communication");
			e.setErrorCode(-808);
			throw e;
		}
	}

	// close any resources that were allocated to
	// facilitate communication
	private void unready_communication()
	{
		close_connection();
	}

	// existing Lpr functions...
	// as defined in RFC1179 spec

	// ----------------------------------------------------------
	// Port: print_waiting_jobs
	// Description: Print jobs in queue given by queue method
	// Special Requirements: Is the specific queue supported?
	// is connect signals exception chain?
	// ----------------------------------------------------------
	public void daemon_print_waiting_jobs() throws Exception
	{
		ready_communication();

		// The command byte comes first, then the queue name ended by a line feed.
		to_daemon.write(DAEMON_PRINT_WAITING);
		to_daemon.writeBytes(queue + "\n");
		confirm_acknowledge("daemon_print_waiting_jobs", -887);

		unready_communication();
		// we close and reopen for simplicity/reliability.
	}

	// Port: daemon_recieve_printer_job
	// Description: Method that implements the actual job send of
	// a print job... A print job can be submitted at any
	// time and the fields from this class are used
	// (server info etc). If an error occurs it throws
	// an exception with the error... specifics are clear
	// when the error is generated on the spot.
	// Input Parameters: ajtFile : job ticket stream, sent first (may be null)
	// pdlFile : pdl stream, sent after the ticket (may be null)
	// ajtSize, pdlSize : sizes (in bytes) of the two streams
	// Output Parameters: 0 when sent, 102 when aborted

	public int daemon_recieve_printer_job(InputStream ajtFile, InputStream pdlFile, int ajtSize, int pdlSize) throws Exception
	{
		// a 2k data buffer.. we will try to send this many
		// bytes at a time.
		// Question: does the buffered reader force things to be this size
		// or does is just use reads of this size.... ??
		byte[] data = new byte[2 * 1024];
		// The cast comes before the addition, so the total is summed as a long.
		ProgressMessage pMsg = new ProgressMessage((long) ajtSize + pdlSize);

		try
		{
		// we open it if it wasn't open already
		ready_communication();

		/*
		 * >**From the RFC** <There are 2 ways of looking at this - from the
		 * procedural view of a client >daemon program sending a job, and from
		 * the view of the daemon >actually running jobs. From the viewpoint of
		 * a client >program... >The client daemon connects to the lpd server
		 * that implements the >queue and sends a `data file' ** >containing
		 * whatever the job consists of (a shell script in a >jobs vfu, for
		 * example, the data to be printed, etc.). Next, >a `control file' is
		 * sent for this job. If the server >successfully receives both the data
		 * file and the control >file, then the client daemon performs a
		 * commit-phase >handshake with the data and control files. >>**This is
		 * all well and good but we like lots of feedback... **>After all of
		 * these steps are successfully completed the >client daemon sends an
		 * `end of job' indication to >that lpd server.>
		 */
		// we got the go ahead .. lets get started with the data transfer...

		logger.log(2, "lprstack", "Sending initial id packet....");

		// receive printer job command
		to_daemon.write(DAEMON_RECEIVE_JOB);
		// send the queue now
		to_daemon.writeBytes(queue + "\n");

		// Nothing else may be sent until the daemon accepts the queue.
		confirm_acknowledge("daemon_recieve_printer_job", -808);

		logger.log(2, "lprstack", "Initial id sucessful... continue with data file");

		// -------------------------------------
		// Data file print stream begins here...
		// -------------------------------------
		logger.log(2, "lprstack", "Sending data file identification packet");

		// receive data file command / identification string
		to_daemon.write(DAEMON_RECEIVE_DFA);
		// The announced count must equal the bytes both streams deliver. The data file is closed
		// by the zero byte sent after exactly this many bytes.
		to_daemon.writeBytes(String.valueOf(ajtSize + pdlSize));
		to_daemon.writeBytes(" ");
		String dString;
		// Built from the same id as the f and U lines made in make_simple_cf. The id is not bumped
		// until the control file name.
		dString = "dfA" + dfa_id_to_string(next_unused_id) + user_name;
		to_daemon.writeBytes(dString + "\n");

		// ensure that the daemon wants to print this file
		confirm_acknowledge("daemon_recieve_printer_job#2", -843);

		logger.log(2, "lprstack", "Data file identification complete... sending actual data");

		// put the data on the line now...
		// we do this in chunks the size of the buffer we allocated above.


		if (ajtFile != null)
		{
			logger.log(2, "lprstack", "Sending ajt first...");
			logger.log(2, "lprstack", "ajtSize= " + String.valueOf(ajtSize));

			int bytes_read;
			// Ticket bytes go first and pdl bytes follow in the same data file. Both loops share
			// the 2048-byte data buffer.
			BufferedInputStream file = new BufferedInputStream(ajtFile, 2 * 1024);

			bytes_read = file.read(data, 0, (2 * 1024));
			while (bytes_read != -1)
			{
				// write these bytes out...
				to_daemon.write(data, 0, bytes_read);
	
				
				logger.log(2, "lprstack", "Wrote " + String.valueOf(bytes_read) + " bytes.");
				
				// Progress counts bytes actually written, so with accurate sizes it ends at the
				// total given to ProgressMessage.
				pMsg.setCurrentProgressAmount(pMsg.getCurrentProgressAmount()+bytes_read);
				setChanged();
				notifyObservers(pMsg);
				// The flag is checked once per chunk, so an abort takes effect within 2048 bytes.
				if (abortJob)
				{
					doAbort();
					// doAbort drops the connection in the middle of the data file without the
					// terminating zero byte. The id is not bumped, and 102 tells print the job was
					// cancelled.
					return 102;
				}
				
                bytes_read = file.read(data, 0, (2 * 1024));
			}
		}

		if (pdlFile != null)
		{

			logger.log(2, "lprstack", "Sending pdl");
			logger.log(2, "lprstack", "pdlSize= " + String.valueOf(pdlSize));

			int bytes_read;
			BufferedInputStream file = new BufferedInputStream(pdlFile, 2 * 1024);

			bytes_read = file.read(data, 0, (2 * 1024));
			while (bytes_read != -1)
			{
				// write these bytes out...
				to_daemon.write(data, 0, bytes_read);

			   logger.log(2, "lprstack", "Wrote " + String.valueOf(bytes_read) + " bytes.");
		       pMsg.setCurrentProgressAmount(pMsg.getCurrentProgressAmount()+bytes_read);
		       setChanged();
		       notifyObservers(pMsg);		       
		       if (abortJob)
		       {
		       	doAbort();
		       	return 102;
		       }
			   bytes_read = file.read(data, 0, (2 * 1024));
			}
		}

		// they request we send a null... (0x00)
		to_daemon.writeByte(0);
		// The daemon acknowledges only after the terminating zero byte, so this confirms the whole
		// data file.
		confirm_acknowledge("daemon_recieve_printer_job#3", -843);
		logger.log(2, "lprstack", "Data file sent sucessfully, moving on...");

		// now send control file info....
		// which as much info as we have available..

		logger.log(2, "lprstack", "Sending control file identification...");

		// receive control file command / command string
		to_daemon.write(DAEMON_RECEIVE_CFA);
		to_daemon.writeBytes(String.valueOf(control_job.file_size()));
		to_daemon.writeBytes(" ");
		// The post-increment bumps next_unused_id only after the data and control names used it. A
		// failure before this point leaves the id unchanged for the next attempt.
		to_daemon.writeBytes("cfA" + dfa_id_to_string(next_unused_id++) + user_name + "\n");

		confirm_acknowledge("daemon_recieve_printer_job#4", -843);
		logger.log(2, "lprstack", "Control file identification sent sucessfully...sending actual file");
		to_daemon.writeBytes(control_job.complete_file());

		// They want us to send one of these ...
		to_daemon.writeByte(0);

		confirm_acknowledge("daemon_recieve_printer_job#5", -843);

		logger.log(2, "lprstack", "Control file sent sucessfully");
		to_daemon.flush();
		logger.log(2, "lprstack", "LPR send complete");

		unready_communication();

		return 0;
		}
		catch (Exception e)
		{
			// release the connection so the next job starts a fresh session
			unready_communication();
			// The connection is closed before rethrowing, so the next job opens a new one.
			throw e;
		}
	}

	// ----------------------------------------------------------
	// Port: daemon_send_queue_state
	// Description: Send queue stated ( long|short)
	// Input Parameters: -- short_format (if false -> long )
	// : user_name / job_ids ( empty for everyone )
	// Output Parameters:
	// Special Requirements: queue state response must be <10000 bytes
	// ----------------------------------------------------------
	public String daemon_send_queue_state(boolean short_format, String list) throws Exception
	{
		// this is used to build the response...
		ByteArrayOutputStream resp = new ByteArrayOutputStream();

		// we will never read more than this... either an infinite loop or a
		// malfunction
		// this is an imperical limit on the maximum transfer of response
		int safety_net = 10000;

		// open and rdy ourselves for the call.... the member variable
		// queue may be used several times within this call due to a lack
		// of locking... if programmer takes off into something muli-threaded
		// this should be considered the last method modified.

		ready_communication();

		// Yes.. we are ready... all conditions checked
		if (short_format)
			to_daemon.write(DAEMON_GET_QUEUE_SHORT);
		else
			to_daemon.write(DAEMON_GET_QUEUE_LONG);

		// list must not be null. An empty string asks about all jobs in the queue.
		if (list.equals(""))
		{
			to_daemon.writeBytes(queue + "\n");
		}
		else
		{
			// note that this will not be correct if the list specified
			// had spaces... why would an admin want spaces?
			to_daemon.writeBytes(queue + " " + list + "\n");
		}
		int data_byte;
		// Reads one byte at a time until the daemon closes its side. io_timeout bounds each single
		// wait.
		data_byte = from_daemon.read();

		// data like a tidal wave... until end of stream..
		while (data_byte != -1)
		{
			resp.write(0x00FF & data_byte);
			data_byte = from_daemon.read();
			// The counter is tested after the next read, so a response of 10000 bytes or more
			// throws -804, even one that ends exactly at 10000.
			if (--safety_net <= 0)
			{
				logger.log(2, "lprstack", "Uhh.. the queue response limit was reached... must revise code");
				LprStackException e = new LprStackException(this,
						"queue response limit was reached... must revise code in daemon_send_queue_state");
				e.setErrorCode(-804);
				throw e;

			}

		}

		// done with the queue state
		unready_communication();
		// Bytes are decoded with the platform default charset.
		return resp.toString();
	}

	// ----------------------------------------------------------
	// Port: daemon_remove_jobs
	// Description: Removes the given jobs ownded by the user
	// Input Parameters: -- jobs : the jobs to delete
	// Output Parameters:
	// Special Requirements:
	// ---------------------------------------------------------

	public void daemon_remove_jobs(String jobs) throws Exception
	{
		// Uses the configured user_name as the requesting user.
		daemon_remove_jobs(user_name, jobs);
	}

	public void daemon_remove_jobs(String who, String jobs) throws Exception
	{

		ready_communication();

		to_daemon.write(DAEMON_DELETE_JOB);

		// jobs is passed through as given, so several space-separated entries go out on the one
		// line.
		to_daemon.writeBytes(queue + " " + who + " " + jobs + "\n");

		confirm_acknowledge("daemon_remove_jobs", -887);

		unready_communication();
	}

	// ----------------------------------------------------------
	// Submit Methods
	// ----------------------------------------------------------

	public int print(File job_ticket, File pdl, Observer ana)
	{
		// Cleared at entry, so an abortSubmission made before this call does not cancel the new
		// job.
		abortJob = false;


		// observers may not be interested.. but we allow them to specify them
		if (ana != null)
			addObserver(ana);
	
		// limiting exposure of exceptions to the caller of the stack..
		// we attempt to keep module independent as much as possible

		// we do attempt a crude try/catch at the entry height
		// to help protect against programing errors.
		int rc;

		InputStream ticket_input_stream;
		InputStream pdl_input_stream;

		FileInputStream ticket_is = null;
		FileInputStream pdl_is = null;

		long pdl_size = 0;
		long ticket_size = 0;

		if (pdl != null)
		{
			try
			{
				// File.length() gives 0 for a missing file. The FileInputStream constructor then
				// throws, and the method returns -903.
				pdl_size = pdl.length();
				pdl_input_stream = new FileInputStream(pdl);
				pdl_is = (FileInputStream) pdl_input_stream;
			}
			catch (Exception e)
			{
				deleteObservers();	
				logger.log(1, "lprstack", "LPRStack:print exception opening pdl file stream");
				// error converting the stream to something useful
				return -903;
			}
		}

		if (job_ticket != null)
		{
			try
			{
				ticket_size = job_ticket.length();
				ticket_input_stream = new FileInputStream(job_ticket);
				ticket_is = (FileInputStream) ticket_input_stream;

			}
			catch (Exception e)
			{
		       // The pdl stream was opened first, so it must be closed when the ticket fails to
		       // open.
		       if (pdl_is != null)
		         {
		         try
		          {
			        pdl_is.close();
		          }
		         catch(Exception cx) {}
		         }
				
				deleteObservers();	
				logger.log(1, "lprstack", "LPRStack:print exception opening job ticket stream");
				// error converting the stream to something useful
				return -903;
			}
		}

		// File lengths are narrowed to int because the send path takes int sizes.
		try
		{
			// send the print..
			
			rc = simple_print(ticket_is, pdl_is, (int) ticket_size, (int) pdl_size, "Job#" + dfa_id_to_string(next_unused_id));
		}
		catch (Exception e)
		{
		  // clean up any input streams we have
		  if (pdl_is != null)
		    {
		    try
		     {
			   pdl_is.close();
		     }
	     catch(Exception cx) {}
		    }
		  
		    if (ticket_is != null)
	         {
	         try
	          {
		        ticket_is.close();
	          }
	         catch(Exception cx) {}
	         } 
		  
			logger.log(1, "lprstack", "LPRStack:print exception during submit = " + e);

			// may need a mapping between different exception codes?
		deleteObservers();	

		// Read timeouts from setSoTimeout arrive as SocketTimeoutException, a subclass of
		// InterruptedIOException, and map to -804. Stack errors return their own negative code,
		// and anything else returns -827.
		if (e instanceof InterruptedIOException)
		{
			return -804;
		}
		else if (e instanceof LprStackException)
		{
				LprStackException x = (LprStackException) e;
				return x.getErrorCode();
		}		 
		else
			return -827; 
		}
		
		 // finish cleaning up the input streams
        if (pdl_is != null)
          {
          try
           {
	        pdl_is.close();
           }
          catch(Exception cx) {}
        }
		
        if (ticket_is != null)
          {
          try
           {
	        ticket_is.close();
           }
          catch(Exception cx) {}
          }	
		
        
        // Observers are removed on every exit path, so a caller's observer only ever sees its own
        // job.
        deleteObservers();

		return rc;
	}
	
	/**
	 * Meant to be called while print runs. The send loop sees the flag after its current chunk and
	 * returns 102. Observers are dropped at once, so no further progress reaches them.
	 */
	public void abortSubmission()
	{
		logger.log(2, "lprstack", "LPRStack:abortSubmission called");		
		abortJob = true;
		deleteObservers();	 
	}
	
	/**
	 * Clears the flag so the next job is not cancelled, then closes the connection in the middle
	 * of the transfer.
	 */
	public void doAbort()
	{
		logger.log(2, "lprstack", "LPRStack:doAbort called");			
		abortJob = false;
		deleteObservers();
		unready_communication();
	}
	
	// ----------------------------------------------------------
	// Port: submit
	// Description: give the job ticket and pdl input streams and
	// their sizes; a job is built and sent with a default job name
	// ----------------------------------------------------------
	public int simple_print(InputStream ajtFile, InputStream pdlFile, int ajtSize, int pdlSize) throws Exception
	{
		// simple way of preserving internal methods...
		return simple_print(ajtFile, pdlFile, ajtSize, pdlSize, "Job#" + dfa_id_to_string(next_unused_id));
	}

	// simple print allows the caller to use default settings for most daemon
	// params
	public int simple_print(InputStream ajtFile, InputStream pdlFile, int ajtSize, int pdlSize, String job_name) throws Exception
	{
		// Builds the control file with the current id before daemon_recieve_printer_job bumps it.
		make_simple_cf(job_name);
		return daemon_recieve_printer_job(ajtFile, pdlFile, ajtSize, pdlSize);
	}

	// ----------------------------------------------------------
	// Port: submit control file .. stream scheme
	// Description: initiate an job... data gets sent afterwards via
	// send_job_chunk and finish_job_send... the job is built with a
	// control file containing the user name and host name known from
	// this stacks configuration.
	// Input Parameters: -- data_file_size: size of the data file to follow
	// ----------------------------------------------------------
	public void start_job_send(int data_file_size) throws Exception
	{
		// The control file is built before any bytes go out, so a -843 here leaves the connection
		// untouched.
		make_simple_cf("Job#" + dfa_id_to_string(next_unused_id));

		ready_communication();

		logger.log(2, "lprstack", "Sending initial id packet....");

		/*
		 * >**From the RFC** <There are 2 ways of looking at this - from the
		 * procedural view of a client >daemon program sending a job, and from
		 * the view of the daemon >actually running jobs. From the viewpoint of
		 * a client >program... >The client daemon connects to the lpd server
		 * that implements the >queue and sends a `data file' ** >containing
		 * whatever the job consists of (a shell script in a >jobs vfu, for
		 * example, the data to be printed, etc.). Next, >a `control file' is
		 * sent for this job. If the server >successfully receives both the data
		 * file and the control >file, then the client daemon performs a
		 * commit-phase >handshake with the data and control files. >>**This is
		 * all well and good but we like lots of feedback... **>After all of
		 * these steps are successfully completed the >client daemon sends an
		 * `end of job' indication to >that lpd server.>
		 */

		// receive printer job command
		to_daemon.write(DAEMON_RECEIVE_JOB);
		// send the queue
		to_daemon.writeBytes(queue + "\n");
		confirm_acknowledge("start_job_send", -808);

		// -------------------------------------------------
		// Control file print stream processsing starts here
		// -------------------------------------------------
		logger.log(2, "lprstack", "Sending control file identification...");

		// receive control file command / command string
		to_daemon.write(DAEMON_RECEIVE_CFA);
		// In this scheme the control file is sent before the data file, the reverse of
		// daemon_recieve_printer_job.
		to_daemon.writeBytes(String.valueOf(control_job.file_size()) + " " + "cfA" + dfa_id_to_string(next_unused_id) + user_name + "\n");

		confirm_acknowledge("start_job_send#2", -843);

		logger.log(2, "lprstack", "Control file identification sent sucessfully...sending actual control file");

		to_daemon.writeBytes(control_job.complete_file());
		to_daemon.writeByte(0x00);
		confirm_acknowledge("start_job_send#3", -843);
		logger.log(2, "lprstack", "Control file sent sucessfully");

		// ------------------------------------
		// Data file process stream starts here
		// ------------------------------------
		logger.log(2, "lprstack", "Sending data file identification packet");

		// receive data file command / identification string
		to_daemon.write(DAEMON_RECEIVE_DFA);
		// The id is bumped here, after both the cf and df names have used it. The caller must then
		// send exactly data_file_size bytes through send_job_chunk and end with finish_job_send.
		to_daemon.writeBytes(String.valueOf(data_file_size) + " " + "dfA" + dfa_id_to_string(next_unused_id++) + user_name + "\n");

		// ensure that the daemon wants to print this file
		confirm_acknowledge("start_job_send#4", -843);

		logger.log(2, "lprstack", "Data file header sent sucessfully");

	}

	// copies bytes from data_file to the daemon...
	// byte_count: -1 sends all data, else the number of bytes to send
	// stops early at end of stream or on a read/write error
	public void send_job_chunk(InputStream data_file, int byte_count)
	{
		int c = 0;

		if (connection_open)
		{
			// A byte_count of 0, or any negative value other than -1, sends nothing. Data is
			// copied one byte per read.
			while ((c != -1) && ((byte_count > 0) || (byte_count == -1)))
			{
				try
				{
					c = data_file.read();

					if (c != -1)
					{
						to_daemon.write(c);
						if (byte_count != -1)
							byte_count--;
					}
				}
				catch (Exception e)
				{
					// A read or write error only ends the copy. Nothing reaches the caller, so the
					// count sent may fall short of the announced size.
					c = -1;
				}
			}
		}
	}

	// ----------------------------------------------------------
	// Port: stream_close
	// Description: This method is invoked when the control and
	// data file streams have been sent completely
	// NOTE:
	// Concurrency control NOT implemented
	// Special Requirements: NONE
	// ----------------------------------------------------------
	public void finish_job_send() throws Exception
	{
		// Does nothing, and reports nothing, when no connection is open.
		if (connection_open)
		{
			// we put the terminator and wait.. simple..
			to_daemon.writeByte(0x00);
			// The zero byte written above ends the data file, and the daemon acknowledges the
			// whole job here.
			confirm_acknowledge("finish_job_send", -843);
			to_daemon.flush();
			// we close and reopen for simplicity/reliability.
			unready_communication();
		}

	}

	// --------------------------------------------------
	// Extended code...
	// Port: Error Code Exception
	// Description: Exception whose throw identifies errors
	// Special Requirements:unknown
	// --------------------------------------------------
	static class LprStackException extends Exception
	{
		/**
		 * The stack's own negative code, as set by the thrower.
		 */
		private int errorCode;

		/**
		 * The raw status byte the daemon returned, or 0 when the error did not come from the
		 * daemon.
		 */
		private int statusCode;

		private String exceptionLocation;

		private final LPRStack owner;

		LprStackException(LPRStack creator, String msg)
		{
			super(msg);
			owner = creator;

			exceptionLocation = "";
			statusCode = 0;
			errorCode = 0;
		}

		// -------------------------
		// LprStackException Methods
		// -------------------------
		public void setExceptionLocation(String location)
		{
			this.exceptionLocation = location;
		}

		public void setErrorCode(int code)
		{
			this.errorCode = code;
		}

		public void setLprStatusCode(int code)
		{
			this.statusCode = code;
		}

		public String getExceptionLocation()
		{
			return exceptionLocation;
		}

		public int getErrorCode()
		{
			return errorCode;
		}

		public int getLprStatusCode()
		{
			return statusCode;
		}
	}

}
