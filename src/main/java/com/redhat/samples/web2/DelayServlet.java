/*
 * Servlet at /delay, loaded at startup, that answers each request with a fixed message, while init
 * waits a second and destroy sleeps in a loop before calling the parent.
 */
package com.redhat.samples.web2;

import java.io.IOException;
import java.util.Random;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(displayName = "Delay Servlet", urlPatterns = "/delay", loadOnStartup = 1)
public class DelayServlet extends HttpServlet
{

   private static final long serialVersionUID = 7756313155105414756L;

   @Override
   public void destroy()
   {
      // Keeps sleeping until the counter overflows, holding up shutdown
      int i = 1;
      // This post-increment plus the one in the body advance i by two per pass, so i stays odd.
      while (i++ > 0)
      {
         i++;
         try
         {
            // On the first pass i is 3, so this sleeps 503 ms; each later pass waits 2 ms longer.
            Thread.sleep(500 + i);
         }
         catch (InterruptedException e)
         {
         }
      }
      super.destroy();
   }

   private static final Random random = new Random();

   @Override
   public void init(ServletConfig config) throws ServletException
   {
      try
      {
         // An interruption is swallowed, so init still returns normally.
         Thread.sleep(1000);
      }
      catch (InterruptedException e)
      {
      }
   }

   @Override
   protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
   {
      // Overriding service directly sends this same text for every HTTP method.
      response.getWriter().write("DelayServlet is working");

   }

}
