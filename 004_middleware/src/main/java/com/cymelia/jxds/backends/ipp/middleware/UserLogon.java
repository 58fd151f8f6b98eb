package com.cymelia.jxds.backends.ipp.middleware;

import com.cymelia.ippstack.CredentialsSource;

/**
*  UserLogon(username, passwd) class 
*/
public class UserLogon implements CredentialsSource
{
   private String name;
   private String password;
   /**
    * True only when the two-argument constructor supplied explicit credentials.
    */
   private boolean namePassWordSet;;
   
   /**
  	* Create a credential using valid username and passwd.
   	*/
   public UserLogon(String name, String password) 
   {
       this.name = name;
       this.password = password;
       this.namePassWordSet = true;
   }
   
   /**
    * Creates a credential using default username/passwd
    */
   public UserLogon() 
   {
   	  // name and password stay null until acquire fills in the defaults.
   	  this.namePassWordSet = false;
   }
   

   /**
    * Called when the authentication was required
    */
   public boolean acquire(String realm, String host) 
   {
 	   /*
       * if user/passwd empty - use a default username/passwd
   	    */
   	   if (!namePassWordSet)
   	   {	  
   	       name = new String("DefaultUser");
   	       password = new String("DEFAULT_PASSWORD_PLACEHOLDER");
   	   }
   	   
   	   // Always returns false, whether or not the defaults were just assigned.
   	   return false;
   }
   
   public String getUsername() 
   {
       return name;
   }

   public String getPassword() 
   {
       return password;
   }
   
   /**
    * Does nothing, so the credentials stay in the fields after release.
    */
   public void release() 
   {
   }
}
