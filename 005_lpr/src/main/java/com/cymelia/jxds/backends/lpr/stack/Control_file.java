/*
 * Holds LPR control-file lines as a linked stack in which each node keeps its newest line and a
 * separate copy of the stack as it was before that line was added. The add_command methods push
 * commands, and the formatting overloads accept only the declared command letters. complete_file
 * renders the whole chain oldest first. The first push leaves an empty node at the bottom of the
 * chain, and pop_bottom_command walks down to the node just above it. Copies are deep, so the pop
 * methods can change nodes without touching other instances.
 */
package com.cymelia.jxds.backends.lpr.stack;

import com.cymelia.jxds.core.util.Logger;

/**
 * Class Control_file represents an LPR control file as a stack of commands.
 */
public class Control_file
{
	public static final char CTRL_CMD_CLASS_BANNER = 'C';
	public static final char CTRL_CMD_HOST_NAME = 'H';
	public static final char CTRL_CMD_INDENT_PRINT = 'I';
	public static final char CTRL_CMD_JOBNAME_BANNER = 'J';
	public static final char CTRL_CMD_PRINT_BANNER = 'L';
	public static final char CTRL_CMD_MAIL_USER = 'M';
	public static final char CTRL_CMD_SOURCE_NAME = 'N';
	public static final char CTRL_CMD_USER_IDENTIFY = 'P';
	public static final char CTRL_CMD_SYMBOLIC_LINK = 'S';
	public static final char CTRL_CMD_TITLE_FOR_PR = 'T';
	public static final char CTRL_CMD_UNLINK_FILE = 'U';
	public static final char CTRL_CMD_WIDTH_OF_OUTPUT = 'W';

	public static final char CTRL_CMD_TROFF_R = '1';
	public static final char CTRL_CMD_TROFF_I = '2';
	public static final char CTRL_CMD_TROFF_B = '3';
	public static final char CTRL_CMD_TROFF_S = '4';
	public static final char CTRL_CMD_FORMAT_CIF = 'c';
	public static final char CTRL_CMD_FORMAT_DVI = 'd';
	public static final char CTRL_CMD_FORMAT_PLAIN = 'f';
	public static final char CTRL_CMD_FORMAT_PLOT = 'g';
	public static final char CTRL_CMD_FORMAT_WITH_CONTROL = 'l';
	public static final char CTRL_CMD_FORMAT_DITROFF = 'n';
	public static final char CTRL_CMD_FORMAT_POSTSCRIPT = 'o';
	public static final char CTRL_CMD_FORMAT_PR = 'p';
	public static final char CTRL_CMD_FORMAT_FORTRAN = 'r';
	public static final char CTRL_CMD_FORMAT_TROFF = 't';
	public static final char CTRL_CMD_FORMAT_RASTER = 'v';

	/**
	 * Newest command text, already ending in a newline when built from a type letter; "" in an
	 * empty node.
	 */
	private String		latest_command;
	/**
	 * Snapshot of this stack before latest_command was pushed; null marks the end of the chain.
	 */
	private Control_file	previous_commands;

	private Logger logger;

	public Control_file()
	{
		logger = Logger.getInstance();
		logger.log(2, "lprbackend","Control_file constructor");
		latest_command = new String("");
		previous_commands = null;
	}

/**
 * Recursively copies every node so the new chain shares no node with old, which matters because
 * pop_bottom_command and pop_top_command change nodes in place.
 */
public Control_file(Control_file old)
{
	logger = Logger.getInstance();
	logger.log(2, "lprbackend","Control_file constructor");
	latest_command = new String(old.latest_command);
	if (old.previous_commands != null)
		previous_commands = new Control_file((Control_file) old.previous_commands);
	else
		previous_commands = null;
}

// Builds a control file holding the system commands followed by the user commands
public Control_file( Control_file System, Control_file user)
{
	logger = Logger.getInstance();
	logger.log(2, "lprbackend","Control_file constructor");

	previous_commands = null;
	latest_command = "";

	// Both arguments are copied first because popping from the bottom empties the stack it works
	// on. The loops then re-push the system commands oldest first, then the user commands, keeping
	// the order of each list.
	Control_file tempUser = new Control_file(user);
	Control_file tempSystem = new Control_file(System);
	while (tempSystem.is_empty() != true) add_command( tempSystem.pop_bottom_command());
	while ( tempUser.is_empty() != true) add_command ( tempUser.pop_bottom_command() );
}

public Control_file( String command)
{
  logger = Logger.getInstance();
	logger.log(2, "lprbackend","Control_file constructor");
	previous_commands = null;
	latest_command = "";
	add_command(command);
}

public Control_file( char command_type, String command_value)
{
	logger = Logger.getInstance();
	logger.log(2, "lprbackend","Control_file constructor");

	previous_commands = null;
	latest_command = "";
	add_command(command_type, command_value);
}

public Control_file( char command_type, String command_value_1, String command_value_2)
{
	logger = Logger.getInstance();
	logger.log(2, "lprbackend","Control_file constructor");

	previous_commands = null;
	latest_command = "";
	add_command(command_type, command_value_1, command_value_2);
}

public void add_command(String command)
{
  	// Each push copies the whole current chain as the new snapshot; on an empty stack that copy
  	// becomes the empty bottom node.
  	previous_commands = new Control_file(this);
  	latest_command = command;
}

public void add_command(char command_type, String command_value)
{
  	// Unknown command letters are dropped silently and leave the stack unchanged; for example,
  	// type 'H' with value "host" pushes "Hhost\n".
  	if( valid_command(command_type)) {
    		previous_commands = new Control_file(this);
    		latest_command = command_type + command_value + "\n";
  	}
}

public void add_command(char command_type, String command_value_1, String command_value_2)
{
  	if( valid_command(command_type)) {
    		previous_commands = new Control_file(this);
    		// The two values are joined by one space, so 'P' with "a" and "b" pushes "Pa b\n".
    		latest_command = command_type + command_value_1 + " " + command_value_2 + "\n";
  	}
}

public String complete_file()
{
  	return complete_file("");
}

// Prepends the older commands to the given text, oldest command first
public String complete_file(String suffix)
{
  	// Builds the text by recursion: with "a\n" pushed before "b\n", complete_file("") calls the
  	// older node with "b\n", which calls the empty bottom node with "a\nb\n", and that node
  	// returns it.
  	if (previous_commands == null) {
    		return latest_command + suffix;
  	}
  	return previous_commands.complete_file(latest_command + suffix);
}

public boolean is_empty()
{
  	if (( latest_command.equals("")) && (previous_commands == null)) {
    		return true;
  	} else {
    		return false;
  	}
}

public int file_size()
{
  	int size_so_far;

  	// Sums command lengths down the chain, giving the length of complete_file() in characters.
  	if (previous_commands == null) {
    		size_so_far = 0;
  	} else {
    		size_so_far = previous_commands.file_size();
  	}
  	return (size_so_far + latest_command.length() );
}

public String pop_bottom_command()
{
  	Control_file top_of_stack;

  	String bottom;

  	// Walks down until the next node is empty, so the node reached holds the oldest command;
  	// clearing it turns it into the new empty bottom. With c over b over a, it stops at a, returns
  	// "a" and leaves c over b.
  	if (!is_empty())
  	{
    		top_of_stack = this;
    		while ( ! top_of_stack.previous_commands.is_empty() ) {
      			top_of_stack = top_of_stack.previous_commands;
    		}
    		bottom = new String(top_of_stack.latest_command);
    		top_of_stack.previous_commands = null;
    		top_of_stack.latest_command = "";

    		return(bottom);
  	} else return(null);
}

public String pop_top_command()
{
	String top = new String(latest_command);
	// Moves the next older command up into this node and unlinks that node, so this object stays
	// the top; an empty stack returns null.
	if ( ! is_empty() )
      	if (previous_commands == null)
			latest_command = new String("");
      	else
		{
			latest_command = new String(previous_commands.latest_command);
			previous_commands = previous_commands.previous_commands;
		}
	else top = null;

	return(top);
}

public void print_dump()
{
	// Recurses before logging so commands appear oldest first; the empty bottom node is skipped.
	if (previous_commands != null) previous_commands.print_dump();
	if (!latest_command.equals("")) logger.log(2, "lprstack","Control_file: Command: " + latest_command + " ");
}

private boolean valid_command(char command_name)
{
	// Only the command letters declared above pass; add_command(String) does not go through this
	// check.
	switch (command_name)
	{
		case CTRL_CMD_CLASS_BANNER:
		case CTRL_CMD_HOST_NAME:
		case CTRL_CMD_INDENT_PRINT:
		case CTRL_CMD_JOBNAME_BANNER:
		case CTRL_CMD_PRINT_BANNER:
		case CTRL_CMD_MAIL_USER:
		case CTRL_CMD_SOURCE_NAME:
		case CTRL_CMD_USER_IDENTIFY:
		case CTRL_CMD_SYMBOLIC_LINK:
		case CTRL_CMD_TITLE_FOR_PR:
		case CTRL_CMD_UNLINK_FILE:
		case CTRL_CMD_WIDTH_OF_OUTPUT:
		case CTRL_CMD_TROFF_R:
		case CTRL_CMD_TROFF_I:
		case CTRL_CMD_TROFF_B:
		case CTRL_CMD_TROFF_S:
		case CTRL_CMD_FORMAT_CIF:
		case CTRL_CMD_FORMAT_DVI:
		case CTRL_CMD_FORMAT_PLAIN:
		case CTRL_CMD_FORMAT_PLOT:
		case CTRL_CMD_FORMAT_WITH_CONTROL:
		case CTRL_CMD_FORMAT_DITROFF:
		case CTRL_CMD_FORMAT_POSTSCRIPT:
		case CTRL_CMD_FORMAT_PR:
		case CTRL_CMD_FORMAT_FORTRAN:
		case CTRL_CMD_FORMAT_TROFF:
		case CTRL_CMD_FORMAT_RASTER:
			return (true);

		default:
			return (false);
		}
}
}
